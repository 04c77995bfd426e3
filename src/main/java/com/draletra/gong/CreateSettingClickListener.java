/*
 * Click handler that rebuilds the settings view by calling createSetting on the fragment it was
 * built with.
 */
package com.draletra.gong;

import android.view.View;

final class CreateSettingClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.createSetting();
    }

    CreateSettingClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
