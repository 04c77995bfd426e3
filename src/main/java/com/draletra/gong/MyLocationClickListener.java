/*
 * Click handler that moves the map to the user's location: it checks location, stops the map's
 * running task, then calls goMyLocation.
 */
package com.draletra.gong;

import android.view.View;

final class MyLocationClickListener implements android.view.View.OnClickListener {
    MyLocationClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Any exception from these three calls is swallowed, and the calls after the failing one
        // are skipped.
        try {
            activity.isLocationEnabled();
            ((MapsFragment) activity.mapFragment).killTaskProcess();
            ((MapsFragment) activity.mapFragment).goMyLocation();
        } catch (Exception ignore) {
        }
    }

    final StartActivity activity;
}
