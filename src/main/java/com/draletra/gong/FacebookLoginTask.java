/*
 * Finishes a Facebook sign-in by sending the Graph user id, email and name to loginFbUser in the
 * background. On the main thread, onPostExecute saves the returned token and userId, together with
 * the Facebook details, into the package-named private preferences. It then flags the login,
 * rebuilds the settings view and shows a toast. The fragment is reached through two parent hops:
 * FacebookUserCallback, then FacebookSessionCallback.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class FacebookLoginTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object params[]) {
        return functions.loginFbUser(userId, email, name);
    }

    @Override
    protected final void onPostExecute(Object response) {
        JSONObject result = (JSONObject) response;
        parent.parent.fragment.activity.progressBar.stopAnimation();
        // A null response keeps the error text. This default is also kept if the reply has no
        // "message" field.
        String message = "Có lỗi xảy ra trong quá trình đăng nhập, vui lòng thử lại";
        if (result != null) {
            try {
                // If token or userId is missing, getString throws before apply, so nothing is
                // saved and createSetting is skipped. The toast then shows the server message if
                // one was already read.
                SharedPreferences.Editor editor = parent.parent.fragment.getActivity().getSharedPreferences(parent.parent.fragment.activity.getPackageName(), Context.MODE_PRIVATE).edit();
                if (result.has("message")) {
                    message = result.getString("message");
                }
                editor.putString("token", result.getString("token"));
                editor.putBoolean("isLoggedIn", true);
                editor.putString("username", name);
                editor.putBoolean("fbLogin", true);
                editor.putString("userId", result.getString("userId"));
                // The avatar URL uses the Facebook id, not the server userId; for id 42 it is
                // getAvatarUpdateUrl() followed by "/42".
                editor.putString("avatar", UserFunctions.getAvatarUpdateUrl() + "/" + userId);
                editor.putString("email", email);
                editor.apply();
                // Marked as logged in only once the server login has given a token.
                functions.setLoggedIn(parent.parent.fragment.getActivity().getApplicationContext());
                parent.parent.fragment.createSetting();
            } catch (JSONException exception) {
            }
        }
        parent.parent.fragment.toast.setText(message);
        parent.parent.fragment.toast.show();
        // The dialog is dismissed after the toast is shown, on success and on failure.
        progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        parent.parent.fragment.activity.progressBar.startAnimation();
        super.onPreExecute();
        progressDialog = new ProgressDialog(parent.parent.fragment.getActivity());
        progressDialog.setMessage("Đăng nhập bằng tải khoản Facebook...");
        progressDialog.show();
    }

    FacebookLoginTask(FacebookUserCallback userCallback, UserFunctions userFunctions, String facebookId, String userEmail, String userName) {
        parent = userCallback;
        functions = userFunctions;
        userId = facebookId;
        email = userEmail;
        name = userName;
    }

    private ProgressDialog progressDialog;
    final FacebookUserCallback parent;
    final UserFunctions functions;
    final String userId;
    final String email;
    final String name;
}
