/*
 * Click handler that logs the user out through the activity's userFunctions, passing the
 * fragment's host Activity, and then shows the login frame.
 */
package com.draletra.gong;

import android.view.View;

final class LogoutClickListener implements android.view.View.OnClickListener {
    LogoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public final void onClick(View view) {
        settingsFragment.activity.userFunctions.logOut(settingsFragment.getActivity());
        settingsFragment.showLoginFrame();
    }

    final SettingsFragment settingsFragment;
}
