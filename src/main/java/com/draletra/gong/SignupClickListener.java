/*
 * Reads the four signup fields of the settings fragment and checks them. It then starts a
 * SignupTask with the values and the package-named private preferences, where a successful signup
 * is saved.
 */
package com.draletra.gong;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.draletra.goong.R;

import utils.UserFunctions;

final class SignupClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.activity.hideKeyboard();
        UserFunctions userFunctions = new UserFunctions();
        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences(fragment.activity.getPackageName(), Context.MODE_PRIVATE);
        EditText usernameInput = (EditText) fragment.rootView.findViewById(R.id.etxUsername_Signup);
        EditText passwordInput = (EditText) fragment.rootView.findViewById(R.id.etxPassword_Signup);
        EditText confirmInput = (EditText) fragment.rootView.findViewById(R.id.etxPasswordConfirm_Signup);
        EditText emailInput = (EditText) fragment.rootView.findViewById(R.id.etxEmail_Signup);
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        String email = emailInput.getText().toString();
        // Empty fields are reported before the passwords are compared, so one blank field plus
        // mismatched passwords shows the fill-in message.
        if (username.isEmpty() || password.isEmpty() || confirm.isEmpty() || email.isEmpty()) {
            fragment.toast.setText("Vui lòng điền đầy đủ thông tin.");
            fragment.toast.show();
        } else if (!password.equals(confirm)) {
            fragment.toast.setText("Mật khẩu không trùng nhau.");
            fragment.toast.show();
        } else {
            // A new UserFunctions and the preferences are obtained on every click and handed to
            // the task, which uses them after the request.
            new SignupTask(this, userFunctions, username, email, password, sharedPreferences).execute(new String[0]);
        }
    }

    SignupClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
