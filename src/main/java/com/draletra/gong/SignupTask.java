/*
 * Registers a new account in the background through registerUser. On the main thread, it saves the
 * returned session into the preferences it was given. onPreExecute starts the progress bar and a
 * cancelable dialog. onPostExecute stops both, then either stores the account and rebuilds the
 * settings view or only shows the server's or the fallback message.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class SignupTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object params[]) {
        return functions.registerUser(username, email, password);
    }

    @Override
    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        parent.fragment.activity.progressBar.stopAnimation();
        super.onPostExecute(result);
        // This fallback stays when the reply is null or has no message string.
        String message = "Yêu cầu thử lại";
        // Unlike LoginTask, the dialog is dismissed before the reply is read.
        progressDialog.dismiss();
        if (result != null) {
            try {
                message = result.getString("message");
                boolean success = result.getBoolean("success");
                // When success is false, only the server message is shown and nothing is stored.
                if (success) {
                    android.content.SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isLoggedIn", true);
                    editor.putString("username", result.getString("username"));
                    editor.putString("email", result.getString("email"));
                    editor.putString("userId", result.getString("userId"));
                    // If username, email, userId or token is missing, getString throws before
                    // apply, so the editor's changes are dropped and createSetting is not called.
                    editor.putString("token", result.getString("token"));
                    editor.apply();
                    parent.fragment.createSetting();
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        parent.fragment.toast.setText(message);
        parent.fragment.toast.show();
    }

    @Override
    protected final void onPreExecute() {
        parent.fragment.activity.progressBar.startAnimation();
        super.onPreExecute();
        progressDialog = new ProgressDialog(parent.fragment.getActivity());
        progressDialog.setMessage("Đăng kí tài khoản...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    SignupTask(SignupClickListener signupClickListener, UserFunctions userFunctions, String userName, String userEmail, String userPassword, SharedPreferences sharedPreferences) {
        parent = signupClickListener;
        functions = userFunctions;
        username = userName;
        email = userEmail;
        password = userPassword;
        preferences = sharedPreferences;
    }

    ProgressDialog progressDialog;
    final SignupClickListener parent;
    final UserFunctions functions;
    final String username;
    final String email;
    final String password;
    final SharedPreferences preferences;
}
