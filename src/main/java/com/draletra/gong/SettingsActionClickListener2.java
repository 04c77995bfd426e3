package com.draletra.gong;

import android.view.View;

/**
 * Forwards a click to the fragment's settings action.
 */
final class SettingsActionClickListener2 implements android.view.View.OnClickListener {
    SettingsActionClickListener2(SettingsFragment settingsfragment) {
        settingsFragment = settingsfragment;
    }

    public final void onClick(View view) {
        SettingsFragment.showChangePassFrame(settingsFragment);
    }

    final SettingsFragment settingsFragment;
}
