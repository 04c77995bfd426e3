/*
 * Leaves the FlashScreen activity for StartActivity, carrying over the launching intent's extras,
 * then finishes FlashScreen so Back does not return to it.
 */
package com.draletra.gong;

import android.content.Intent;

final class StartMainRunnable implements Runnable {
    final FlashScreen screen;
    StartMainRunnable(FlashScreen screen){
        this.screen = screen;
    }
    @Override
    public final void run() {
        final Intent intent = new Intent(screen, StartActivity.class);
        intent.putExtras(screen.getIntent());
        screen.startActivity(intent);
        screen.finish();
    }
}
