/*
 * Handles a click by calling showDicrection on the activity's mapFragment, cast to MapsFragment.
 */
package com.draletra.gong;

import android.view.View;

final class ShowDirectionClickListener implements android.view.View.OnClickListener {
    ShowDirectionClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ((MapsFragment) activity.mapFragment).showDicrection();
    }

    final StartActivity activity;
}
