package widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.ArrayList;

/**
 * MapView that keeps the list of markers put on the map through addMarker and removeMarker, and
 * keeps each MyItem's showing flag true exactly while it is on the map.
 */
public class MyMapView extends MapView {

    private final ArrayList<Marker> defaultMarkerList = new ArrayList<Marker>();

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Marker addMarker(Marker marker) {
        defaultMarkerList.add(marker);
        ((MyItem) marker).setShowing(true);
        return super.addMarker(marker);
    }

    @Override
    public void removeMarker(Marker marker) {
        defaultMarkerList.remove(marker);
        ((MyItem) marker).setShowing(defaultMarkerList.contains(marker));
        super.removeMarker(marker);
    }

    /**
     * The live list of markers on the map; callers copy it before changing the map.
     */
    public ArrayList<Marker> getDefaultMarkerList() {
        return defaultMarkerList;
    }

    public void removeAllMarker() {
        // Iterates a copy because removeMarker changes the list.
        for (Marker marker : new ArrayList<Marker>(defaultMarkerList)) {
            removeMarker(marker);
        }
    }
}
