/*
 * Socket listener that takes the first event argument as an Integer and passes it to
 * setCountOnline. A failed cast or a missing argument is printed and dropped.
 */
package com.draletra.gong;

import com.github.nkzawa.emitter.Emitter;

final class SocketCountListener implements Emitter.Listener {
    final MapsFragment mapsFragment;

    SocketCountListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void call(Object... objArr) {
        try {
            this.mapsFragment.setCountOnline(((Integer) objArr[0]).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
