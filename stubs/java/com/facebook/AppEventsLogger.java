// Stand-in for the Facebook SDK 3.x app events logger (a service; the SDK is not served): logs nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
