/*
 * Receives the Graph user from the "me" request and starts a FacebookLoginTask with its id, email
 * and name. The running task is stored in the fragment's currentTask.
 */
package com.draletra.gong;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import utils.UserFunctions;

final class FacebookUserCallback implements Request.GraphUserCallback {
    @Override
    public final void onCompleted(GraphUser graphUser, Response response) {
        // A null user ends the callback without any toast.
        if (graphUser != null) {
            try {
                UserFunctions functions = new UserFunctions();
                String id = graphUser.getId();
                // If the user map has no email entry, toString on null throws and the catch shows
                // the login error toast.
                String email = graphUser.asMap().get("email").toString();
                String name = graphUser.getName();
                parent.fragment.currentTask = new FacebookLoginTask(this, functions, id, email, name).execute(new String[0]);
            } catch (Exception exception) {
                parent.fragment.toast.setText("Có lỗi xảy ra trong quá trình đăng nhập, vui lòng thử lại");
                parent.fragment.toast.show();
            }
        }
    }

    FacebookUserCallback(FacebookSessionCallback sessionCallback) {
        parent = sessionCallback;
    }

    final FacebookSessionCallback parent;
}
