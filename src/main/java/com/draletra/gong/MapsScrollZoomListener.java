/*
 * Map listener that calls the maps fragment's checkMarkerShare after every scroll and every zoom;
 * rotation events do nothing.
 */
package com.draletra.gong;

import com.mapbox.mapboxsdk.events.MapListener;
import com.mapbox.mapboxsdk.events.RotateEvent;
import com.mapbox.mapboxsdk.events.ScrollEvent;
import com.mapbox.mapboxsdk.events.ZoomEvent;

final class MapsScrollZoomListener implements MapListener {
	MapsScrollZoomListener(MapsFragment mapsFragment) {
		super();
		this.mapsFragment = mapsFragment;
	}

	final MapsFragment mapsFragment;

	@Override
	public final void onScroll(ScrollEvent event) {
		mapsFragment.checkMarkerShare();
	}

	@Override
	public final void onZoom(ZoomEvent event) {
		mapsFragment.checkMarkerShare();
	}
	

	/**
	 * Rotation does not trigger checkMarkerShare.
	 */
	public final void onRotate(RotateEvent rotateEvent) {
	}
};
