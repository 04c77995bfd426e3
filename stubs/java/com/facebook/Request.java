// Stand-in for the Facebook SDK 3.x Graph API request (a sign-in service; the SDK is not served): the me-request
// answers on the main looper with the session's stand-in user.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Map<String, Object> user = new HashMap<String, Object>();
                user.put("id", session.id);
                user.put("name", session.name);
                if (session.email != null) user.put("email", session.email);
                callback.onCompleted(new GraphUser(user), new Response());
            }
        });
    }
}
