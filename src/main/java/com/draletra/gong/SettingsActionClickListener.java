/*
 * Click handler that switches the settings fragment to its login frame by calling showLoginFrame.
 */
package com.draletra.gong;

import android.view.View;

final class SettingsActionClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.showLoginFrame();
    }

    SettingsActionClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
