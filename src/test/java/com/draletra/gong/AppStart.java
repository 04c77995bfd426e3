package com.draletra.gong;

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
        app.until(() -> !app.toasts.isEmpty());
        app.idle(2000);
        for (String toast : app.toasts) {
            System.out.println("toast: " + toast);
        }
        System.out.println("screenshot: " + app.screenshot("start"));
    }
}
