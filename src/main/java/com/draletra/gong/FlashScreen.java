/*
 * Shows the splash layout with a blue status bar, then after three seconds posts StartMainRunnable
 * through a Handler bound to the main thread's looper.
 */
package com.draletra.gong;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.draletra.goong.R;

public class FlashScreen extends Activity {

    private static int splashDelayMillis = 3000; // 3 seconds

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flash_screen);

        // Start the next screen after the delay
        new Handler().postDelayed(new StartMainRunnable(this), splashDelayMillis);

        // Use the blue status bar color
        setStatusBar(false);
    }

    public void setStatusBar(boolean colorFul) {
        // The status bar is colored only on API 21 and up, where setStatusBarColor exists, and
        // older devices keep the default bar. System bar background drawing must be on and
        // translucent status off for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int color;
            if (colorFul) {
                color = getResources().getColor(R.color.status_bar);
            } else {
                color = getResources().getColor(R.color.status_bar_blue);
            }
            window.setStatusBarColor(color);
        }
    }
}
