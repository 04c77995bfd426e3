/*
 * Click handler that stops the map's running task and then zooms the map out.
 */
package com.draletra.gong;

import android.view.View;

final class ZoomOutClickListener implements android.view.View.OnClickListener {
    ZoomOutClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Any exception from the cast or either call is swallowed, and zoomOut is skipped if
        // killTaskProcess throws.
        try {
            ((MapsFragment) activity.mapFragment).killTaskProcess();
            ((MapsFragment) activity.mapFragment).zoomOut();
        } catch (Exception ignore) {
        }
    }

    final StartActivity activity;
}
