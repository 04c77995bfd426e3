// Stand-in for the Facebook SDK 3.x LoginButton (a sign-in service; the SDK is not served): a tap opens a session
// for the stand-in user at once and reports it OPENED to the status callback.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

public class LoginButton extends Button {
    private List<String> readPermissions;
    private Session.StatusCallback callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    public void setSessionStatusCallback(Session.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Session session = Session.openActiveSession(getContext(), readPermissions);
        if (callback != null) callback.call(session, SessionState.OPENED, null);
        return true;
    }
}
