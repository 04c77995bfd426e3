package utils;

import android.content.Context;

import com.mapbox.mapboxsdk.tileprovider.tilesource.WebSourceTileLayer;

/**
 * The map's own tile server; url holds {z}/{x}/{y} placeholders. The setters inherited from
 * TileLayer return this layer, so they can be chained. The context is not needed by the layer.
 */
public class WebSourceTileLayerCustomer extends WebSourceTileLayer {
    public WebSourceTileLayerCustomer(String id, String url, Context context) {
        // context may be null, because the constructor never reads it.
        super(id, url);
    }
}
