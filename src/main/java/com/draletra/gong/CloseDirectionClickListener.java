/*
 * Handles a click by casting the activity's mapFragment to MapsFragment and calling closeDirection
 * on it.
 */
package com.draletra.gong;

import android.view.View;

final class CloseDirectionClickListener implements android.view.View.OnClickListener {
    CloseDirectionClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ((MapsFragment) activity.mapFragment).closeDirection();
    }

    final StartActivity activity;
}
