// Stand-in for Google Play services' fused location API (not served): hands on to android.location.LocationManager
// (gps and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> forwards = new WeakHashMap<LocationListener, android.location.LocationListener>();

    private static List<String> providers(LocationManager manager) {
        List<String> providers = new ArrayList<String>(manager.getAllProviders());
        providers.retainAll(java.util.Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
        return providers;
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The freshest last known location of the gps and network providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : providers(manager)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    /** Fixes of the gps and network providers go to the listener while the client stays connected; a new request for it replaces the last. */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager manager = manager(client);
        android.location.LocationListener forward = new android.location.LocationListener() {
            public void onLocationChanged(Location location) {
                if (client.isConnected()) listener.onLocationChanged(location);
                else manager.removeUpdates(this);
            }
        };
        android.location.LocationListener old = forwards.put(listener, forward);
        if (old != null) manager.removeUpdates(old);
        // Both gps and network are asked whatever the request's priority, which Play services uses
        // to pick its sources.
        for (String provider : providers(manager)) {
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
        }
    }
}
