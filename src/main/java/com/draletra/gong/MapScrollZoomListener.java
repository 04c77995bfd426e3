/*
 * Keeps the fragment's map state in step with the viewport. Each scroll calls inMyLocation,
 * checkCustomAddress and checkOutsideBox. Each zoom calls checkOutsideBox and filterMarker. Both
 * then rebuild markers through createMarkerAll.
 */
package com.draletra.gong;

import com.mapbox.mapboxsdk.events.MapListener;
import com.mapbox.mapboxsdk.events.RotateEvent;
import com.mapbox.mapboxsdk.events.ScrollEvent;
import com.mapbox.mapboxsdk.events.ZoomEvent;

final class MapScrollZoomListener implements MapListener {
    final MapsFragment mapsFragment;

    MapScrollZoomListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void onScroll(ScrollEvent scrollEvent) {
        this.mapsFragment.inMyLocation();
        this.mapsFragment.checkCustomAddress();
        this.mapsFragment.checkOutsideBox();
        this.mapsFragment.createMarkerAll();
    }

    public final void onZoom(ZoomEvent zoomEvent) {
        this.mapsFragment.checkOutsideBox();
        this.mapsFragment.filterMarker();
        this.mapsFragment.createMarkerAll();
    }

    public final void onRotate(RotateEvent rotateEvent) {
    }
}
