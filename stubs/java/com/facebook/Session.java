// Stand-in for the Facebook SDK 3.x Session (a sign-in service; the SDK is not served): a session opens at once
// for a stand-in user and is remembered in the app's preferences, as the SDK caches its token.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final String CACHE = "com.facebook.standin.session";
    private static String userId = "100000000000001", userName = "Người dùng Facebook", userEmail = "fbuser@example.com";
    private static Session active;

    final String id = userId, name = userName, email;

    private Session(List<String> permissions) {
        // The e-mail is given only when it was asked for.
        email = permissions.contains("email") ? userEmail : null;
    }

    /** Sets the stand-in user of sessions opened from now on (tests). */
    public static void setStandInUser(String id, String name, String email) {
        userId = id;
        userName = name;
        userEmail = email;
    }

    /** The session opened before on this device, made active, or null if there is none. */
    public static Session openActiveSessionFromCache(Context context) {
        String permissions = context.getSharedPreferences(CACHE, 0).getString("permissions", null);
        active = permissions == null ? null : new Session(Arrays.asList(permissions.split(",")));
        return active;
    }

    /** Opens a session with the given read permissions, makes it active and caches it (the LoginButton's tap). */
    public static Session openActiveSession(Context context, List<String> permissions) {
        if (permissions == null) permissions = Collections.emptyList();
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE, 0).edit();
        editor.putString("permissions", TextUtils.join(",", permissions)).commit();
        active = new Session(permissions);
        return active;
    }

    public static Session getActiveSession() {
        return active;
    }

    /** The stand-in opens sessions without a login activity, so there is no result to take in. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** A stand-in session exists only once opened. */
    public boolean isOpened() {
        // Always true here; the SDK's Session answers false before it opens and after it closes.
        return true;
    }
}
