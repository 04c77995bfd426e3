/*
 * Checks the settings fragment's three password fields. When they pass, it starts a
 * ChangePasswordTask with the old and new passwords.
 */
package com.draletra.gong;

import android.view.View;

final class ChangePasswordClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.activity.hideKeyboard();
        String oldPassword = fragment.oldPassInput.getText().toString();
        String newPassword = fragment.newPassInput.getText().toString();
        String confirmPassword = fragment.rePassInput.getText().toString();
        // Empty fields are checked before the two new entries are compared, so blank fields get
        // the missing-information message rather than the mismatch one.
        if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            fragment.toast.setText("Yêu cầu nhập đầy đủ thông tin");
            fragment.toast.show();
        } else if (!newPassword.equals(confirmPassword)) {
            fragment.toast.setText("Mật khẩu không trùng nhau.");
            fragment.toast.show();
        } else {
            new ChangePasswordTask(this, oldPassword, newPassword).execute(new String[0]);
            // createSetting runs right after execute, without waiting for the task's result.
            fragment.createSetting();
        }
    }

    ChangePasswordClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
