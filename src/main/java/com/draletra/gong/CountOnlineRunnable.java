/*
 * Runnable that carries an online-user count and, when run, passes it to the activity's
 * setCountOnline.
 */
package com.draletra.gong;

final class CountOnlineRunnable implements Runnable {
    final int count;
    final MapsFragment mapsFragment;

    CountOnlineRunnable(MapsFragment mapsFragment, int count) {
        this.mapsFragment = mapsFragment;
        this.count = count;
    }

    public final void run() {
        this.mapsFragment.activity.setCountOnline(this.count);
    }
}
