/*
 * Routes Mapbox map and marker events to the fragment. Showing a marker with a non-empty id makes
 * it selectedMarker, swaps in its highlighted drawable and opens markerInfoFragment. Hiding it
 * redraws its drawable with an alpha taken from its JSON data. Long-pressing the map centres on
 * that point and turns on marker creation. A tap on the map turns creation off, closes the info
 * panel and hides the keyboard.
 */
package com.draletra.gong;

import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.api.ILatLng;
import com.mapbox.mapboxsdk.overlay.Icon;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.MapView;
import com.mapbox.mapboxsdk.views.MapViewListener;

import utils.MarkerDraw;

import widgets.MyItem;

final class MapEventListener implements MapViewListener {
    final MapsFragment mapsFragment;

    MapEventListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void onHideMarker(MapView mapView, Marker marker) {
        // Only markers with a non-empty id get their icon redrawn; other markers keep their
        // current icon.
        if (((MyItem) marker).getId().length() > 0) {
            if (marker != null) {
                // Passes false where onShowMarker passes true, so hiding and showing ask for
                // different drawables for the same description and title.
                Drawable draw = MarkerDraw.getDraw(this.mapsFragment.rootView.getContext(), this.mapsFragment.codeToDrawItem(marker.getDescription(), marker.getTitle(), false), (MyItem) marker);
                draw.setAlpha(this.mapsFragment.getAlpha(((MyItem) marker).getJsonData()));
                marker.setIcon(new Icon(draw));
            } else if (this.mapsFragment.selectedMarker != null) {
                Drawable draw = MarkerDraw.getDraw(this.mapsFragment.rootView.getContext(), this.mapsFragment.codeToDrawItem(this.mapsFragment.selectedMarker.getDescription(), this.mapsFragment.selectedMarker.getTitle(), false), (MyItem) this.mapsFragment.selectedMarker);
                draw.setAlpha(this.mapsFragment.getAlpha(((MyItem) this.mapsFragment.selectedMarker).getJsonData()));
                this.mapsFragment.selectedMarker.setIcon(new Icon(draw));
            }
        }
    }

    public final void onLongPressMap(MapView mapView, ILatLng iLatLng) {
        mapView.getController().animateTo(iLatLng);
        this.mapsFragment.setEnablerCreateMarker(true);
    }

    public final void onLongPressMarker(MapView mapView, Marker marker) {
        // Clears focus and closes the tooltip, so a long press leaves no tooltip open.
        marker.blur();
        marker.closeToolTip();
    }

    public final void onShowMarker(MapView mapView, Marker marker) {
        // A marker with an empty id opens no info panel and turns on marker creation instead.
        if (marker != null && ((MyItem) marker).getId().length() > 0) {
            this.mapsFragment.selectedMarker = marker;
            Drawable draw = MarkerDraw.getDraw(this.mapsFragment.rootView.getContext(), this.mapsFragment.codeToDrawItem(marker.getDescription(), marker.getTitle(), true), (MyItem) marker);
            marker.setIcon(new Icon(draw));
            this.mapsFragment.markerInfoFragment.onOpen(marker);
        } else if (marker != null) {
            this.mapsFragment.setEnablerCreateMarker(true);
        }
    }

    public final void onTapMap(MapView mapView, ILatLng iLatLng) {
        this.mapsFragment.setEnablerCreateMarker(false);
        this.mapsFragment.markerInfoFragment.close();
        this.mapsFragment.activity.hideKeyboard();
    }

    public final void onTapMarker(MapView mapView, Marker marker) {
        mapView.getController().animateTo(marker.getPoint());
        mapView.refreshDrawableState();
    }
}
