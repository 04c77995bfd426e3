/*
 * On click, hides the keyboard and starts a LoginTask, keeping the running task in the fragment's
 * currentTask. LoginTask calls the UserFunctions given here.
 */
package com.draletra.gong;

import android.view.View;

import utils.UserFunctions;

final class LoginClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.activity.hideKeyboard();
        fragment.currentTask = new LoginTask(this).execute(new String[0]);
    }

    LoginClickListener(SettingsFragment settingsFragment, UserFunctions userFunctions) {
        fragment = settingsFragment;
        functions = userFunctions;
    }

    final SettingsFragment fragment;
    final UserFunctions functions;
}
