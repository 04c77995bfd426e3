package widgets;

import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.InfoWindow;
import com.mapbox.mapboxsdk.views.MapView;

/**
 * Info window with no open or close behaviour of its own; the layout passed in decides what it
 * shows.
 */
public class CustomInfoWindow extends InfoWindow {

    /**
     * Constructor.
     *
     * @param layoutResId layout to use for this info window
     * @param mapView     parent mapview
     */
    public CustomInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
    }

    @Override
    public void onOpen(Marker marker) {
    }

    @Override
    public void onClose() {

    }
}
