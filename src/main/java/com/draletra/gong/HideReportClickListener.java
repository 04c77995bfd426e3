/*
 * Closes the report panel by turning off marker changing in the fragment, with null passed, and
 * then hiding changeMarkerLayout.
 */
package com.draletra.gong;

import android.view.View;

final class HideReportClickListener implements View.OnClickListener {
    final MapsFragment mapsFragment;

    HideReportClickListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void onClick(View view) {
        this.mapsFragment.setEnablerChangeMarker(false, null);
        this.mapsFragment.changeMarkerLayout.setVisibility(View.GONE);
    }
}
