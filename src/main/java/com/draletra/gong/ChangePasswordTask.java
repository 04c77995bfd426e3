/*
 * Changes the password off the main thread for a ChangePasswordClickListener and reports the
 * outcome in the fragment's toast. onPreExecute starts the progress bar and shows a cancelable
 * progress dialog. doInBackground reads the saved token and calls changePassword. onPostExecute
 * dismisses both and shows either the server's message or an error text.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class ChangePasswordTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object params[]) {
        JSONObject result = null;
        UserFunctions functions = new UserFunctions();
        String token = parent.fragment.getActivity().getSharedPreferences(parent.fragment.activity.getPackageName(), Context.MODE_PRIVATE).getString("token", null);
        // Without a saved token no request is made, and the null result makes onPostExecute show
        // the generic error text.
        if (token == null) {
            Log.e("NULL", "Not Logged In");
        } else {
            Log.e("NOT NULL", "NOT NULL");
            // The username field holds the old password from the constructor, so changePassword
            // receives the token, the old password and the new password in that order.
            result = functions.changePassword(token, username, password);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        progressDialog.dismiss();
        parent.fragment.activity.progressBar.stopAnimation();
        super.onPostExecute(result);
        if (result != null) {
            try {
                String message = result.getString("message");
                parent.fragment.toast.setText(message);
                parent.fragment.toast.show();
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        } else {
            parent.fragment.toast.setText("Có lỗi xảy ra trong quá trình đổi mật khẩu");
            parent.fragment.toast.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        parent.fragment.activity.progressBar.startAnimation();
        super.onPreExecute();
        progressDialog = new ProgressDialog(parent.fragment.getActivity());
        progressDialog.setMessage("Đang xử lý...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    ChangePasswordTask(ChangePasswordClickListener changePasswordClickListener, String oldPassword, String newPassword) {
        parent = changePasswordClickListener;
        username = oldPassword;
        password = newPassword;
    }

    ProgressDialog progressDialog;
    final ChangePasswordClickListener parent;
    final String username;
    final String password;
}
