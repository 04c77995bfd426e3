/*
 * Session status callback that hides the keyboard on every state change. Once the session is open,
 * it starts an asynchronous Graph "me" request that FacebookUserCallback handles.
 */
package com.draletra.gong;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        fragment.activity.hideKeyboard();
        if (session.isOpened()) {
            Request.newMeRequest(session, new FacebookUserCallback(this)).executeAsync();
        }
    }

    FacebookSessionCallback(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
