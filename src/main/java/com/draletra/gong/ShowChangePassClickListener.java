/*
 * Click handler that opens the change-password frame by calling the static
 * SettingsFragment.showChangePassFrame with its fragment.
 */
package com.draletra.gong;

import android.view.View;

final class ShowChangePassClickListener implements android.view.View.OnClickListener {
    ShowChangePassClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public final void onClick(View view) {
        SettingsFragment.showChangePassFrame(settingsFragment);
    }

    final SettingsFragment settingsFragment;
}
