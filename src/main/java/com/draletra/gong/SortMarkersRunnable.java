/*
 * Rebuilds markerList as a copy of visibleMarkers, sorts it with the fragment's quickSort, then
 * removes overlapping markers and requests a redraw. Nothing runs while markersClearing is set.
 */
package com.draletra.gong;

import java.util.ArrayList;

final class SortMarkersRunnable implements Runnable {
    final MapsFragment mapsFragment;

    SortMarkersRunnable(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void run() {
        if (!this.mapsFragment.markersClearing) {
            this.mapsFragment.markerList = new ArrayList(this.mapsFragment.visibleMarkers);
            // Lists of zero or one marker are already sorted, so quickSort is skipped for them.
            if (this.mapsFragment.markerList.size() > 1) {
                this.mapsFragment.quickSort(0, this.mapsFragment.markerList.size() - 1);
            }
            this.mapsFragment.removeOverlappingMarkers();
            this.mapsFragment.mapView.postInvalidate();
        }
    }
}
