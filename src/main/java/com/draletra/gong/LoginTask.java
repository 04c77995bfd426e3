/*
 * Logs in with the username and password typed into the settings fragment's login frame.
 * doInBackground calls loginUser. When success is true, onPostExecute stores the returned session
 * data in preferences and rebuilds the settings view. In every case it dismisses the dialog and
 * shows a toast.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.EditText;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object params[]) {
        // These EditText reads happen in doInBackground, off the main thread, and take whatever
        // text is present when the task starts running.
        EditText usernameInput = (EditText) parent.fragment.rootView.findViewById(R.id.etxUsername_Login);
        EditText passwordInput = (EditText) parent.fragment.rootView.findViewById(R.id.etxPassword_Login);
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        return parent.functions.loginUser(username, password);
    }

    @Override
    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        parent.fragment.activity.progressBar.stopAnimation();
        super.onPostExecute(result);
        // This fallback stays when the reply is null or has no message string.
        String message = "Yêu cầu thử lại";
        if (result != null) {
            try {
                // The server message is shown whether success is true or false.
                message = result.getString("message");
                if (result.getBoolean("success")) {
                    // Preferences are named after the package and opened in private mode. The
                    // same file is used by the other login paths.
                    SharedPreferences.Editor editor = parent.fragment.getActivity().getSharedPreferences(parent.fragment.activity.getPackageName(), Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isLoggedIn", true);
                    // If username, userId, email or token is missing, getString throws before
                    // apply, so no field is saved and createSetting is skipped.
                    editor.putString("username", result.getString("username"));
                    editor.putString("userId", result.getString("userId"));
                    editor.putString("email", result.getString("email"));
                    editor.putString("token", result.getString("token"));
                    editor.apply();
                    parent.fragment.createSetting();
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        // The dialog is dismissed before the toast, in every outcome.
        progressDialog.dismiss();
        parent.fragment.toast.setText(message);
        parent.fragment.toast.show();
    }

    @Override
    protected final void onPreExecute() {
        parent.fragment.activity.progressBar.startAnimation();
        super.onPreExecute();
        progressDialog = new ProgressDialog(parent.fragment.rootView.getContext());
        progressDialog.setMessage("Đang đăng nhập...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    LoginTask(LoginClickListener loginClickListener) {
        parent = loginClickListener;
    }

    ProgressDialog progressDialog;
    final LoginClickListener parent;
}
