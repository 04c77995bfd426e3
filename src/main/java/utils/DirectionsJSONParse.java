package utils;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a route reply {"route": [[lng, lat], ...]} into its points, in order.
 */
public class DirectionsJSONParse {
    /** null when the reply holds no route (e.g. {"success": false}), so the caller draws nothing. */
    public List<LatLng> parse(JSONObject json) {
        try {
            JSONArray route = json.getJSONArray("route");
            List<LatLng> points = new ArrayList<LatLng>();
            for (int i = 0; i < route.length(); i++) {
                JSONArray p = route.getJSONArray(i);
                // Each point comes as [lng, lat] but LatLng takes latitude first, so [105.84,
                // 21.02] becomes LatLng(21.02, 105.84).
                points.add(new LatLng(p.getDouble(1), p.getDouble(0)));
            }
            return points;
        } catch (Exception e) {
            return null;
        }
    }
}
