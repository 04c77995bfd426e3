/*
 * Socket listener for the open event that only writes an error-level log line and does not use the
 * fragment.
 */
package com.draletra.gong;

import com.github.nkzawa.emitter.Emitter;
import android.util.Log;

final class SocketOpenListener implements Emitter.Listener {
    final MapsFragment mapsFragment;

    SocketOpenListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void call(Object... objArr) {
        Log.e("SOCKET", "OPEN");
    }
}
