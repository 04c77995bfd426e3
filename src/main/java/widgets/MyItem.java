/*
 * A map marker that also carries a name, an id, a like count, a JSON payload and a showing flag.
 * Its tooltip is a CustomInfoWindow built from the tooltip_custom layout.
 */
package widgets;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.InfoWindow;
import com.mapbox.mapboxsdk.views.MapView;

import org.json.JSONObject;

public class MyItem extends Marker {

    /**
     * The name and id start out empty rather than null. The constructor sets the name, and the id
     * stays empty until setId is called.
     */
    private String name = "";
    private JSONObject jsonData;
    private String id = "";
    private int likeCount;
    /**
     * A plain stored flag; in this class only setShowing changes it.
     */
    private boolean showing;

    public MyItem(MapView mv, LatLng position, String name, String description) {
        super(mv, name, description, position);
        this.name = name;
    }

    /**
     * Replaces the default tooltip with CustomInfoWindow, whose open and close handlers do
     * nothing.
     */
    @Override
    protected InfoWindow createTooltip(MapView mv) {
        return new CustomInfoWindow(R.layout.tooltip_custom, mv);
    }

    public String getId() {
        return id;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
