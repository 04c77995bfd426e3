/*
 * Closes the add-marker panel by turning off marker moving in the fragment and then hiding
 * addMarkerLayout.
 */
package com.draletra.gong;

import android.view.View;

final class HideMoveMarkerClickListener implements View.OnClickListener {
    final MapsFragment mapsFragment;

    HideMoveMarkerClickListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void onClick(View view) {
        this.mapsFragment.setEnablerMoveMarker(false);
        this.mapsFragment.addMarkerLayout.setVisibility(View.GONE);
    }
}
