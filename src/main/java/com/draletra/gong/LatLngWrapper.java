/*
 * Adapts a Mapbox LatLng to the ILatLng interface by forwarding altitude, latitude and longitude
 * to it. These methods do not use the stored fragment.
 */
package com.draletra.gong;

import com.mapbox.mapboxsdk.api.ILatLng;
import com.mapbox.mapboxsdk.geometry.LatLng;

final class LatLngWrapper implements ILatLng {
    final LatLng latLng;
    final MapsFragment mapsFragment;

    LatLngWrapper(MapsFragment mapsFragment, LatLng latLng) {
        this.mapsFragment = mapsFragment;
        this.latLng = latLng;
    }

    public final double getAltitude() {
        return this.latLng.getAltitude();
    }

    public final double getLatitude() {
        return this.latLng.getLatitude();
    }

    public final double getLongitude() {
        return this.latLng.getLongitude();
    }
}
