/*
 * Map listener that hides the soft keyboard whenever the map is scrolled and ignores zoom and
 * rotate events.
 */
package com.draletra.gong;

import com.mapbox.mapboxsdk.events.MapListener;
import com.mapbox.mapboxsdk.events.RotateEvent;
import com.mapbox.mapboxsdk.events.ScrollEvent;
import com.mapbox.mapboxsdk.events.ZoomEvent;

final class MapScrollHideKeyboardListener implements MapListener {
    final MapsFragment mapsFragment;

    MapScrollHideKeyboardListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    /**
     * Runs on each scroll event, so a drag that starts while a text field has focus closes the
     * keyboard.
     */
    public final void onScroll(ScrollEvent scrollEvent) {
        this.mapsFragment.activity.hideKeyboard();
    }

    public final void onZoom(ZoomEvent zoomEvent) {
    }

    public final void onRotate(RotateEvent rotateEvent) {
    }
}
