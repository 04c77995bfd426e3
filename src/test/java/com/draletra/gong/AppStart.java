package com.draletra.gong;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draletra.goong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): FlashScreen under Robolectric against the backend stand-in, until the map
 * screen is idle; prints the toasts that appeared and saves a screenshot. Not a test (surefire skips the name):
 * run it with  mvn -q test -Dtest=AppStart  (add -Dstub.http=P -Dstub.socket=Q to use a stand-in already running).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        final App app = App.start();
        // The first toast marks the first loads as answered; the 2 more seconds let the first-run
        // help settle before the screenshot.
        app.until(() -> !app.toasts.isEmpty());
        app.idle(2000);
        for (String toast : app.toasts) {
            System.out.println("toast: " + toast);
        }
        System.out.println("screenshot (first-run help): " + app.screenshot("start-help"));
        // passes the first-run help as a user does: skip, accept the note, touch the two long-press hints away
        View help = app.activity.findViewById(R.id.help_fragment);
        // Only a skip button that is shown is tapped, as a user could tap no other; with none
        // shown, nothing is clicked.
        for (View v : help.getTouchables()) {
            if (v.getId() == R.id.skipBtn && v.isShown()) {
                v.performClick();
                break;
            }
        }
        app.idle(500);
        help.findViewById(R.id.acceptBtn).performClick();
        app.idle(1000);
        for (int id : new int[] {R.id.helpLongPress, R.id.helpLongPressTwo}) {
            long t = SystemClock.uptimeMillis();
            // Only an ACTION_DOWN is sent, with no UP; that first touch is what dismisses each
            // hint.
            app.activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            app.idle(1000);
        }
        System.out.println("screenshot: " + app.screenshot("start"));
    }
}
