package ui;

import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One place from the address search: {"id", "name", "lng_lat": [lng, lat], "province_id",
 * "district_id"}. A missing parent id is null (a province has neither, a district only a
 * province).
 */
public class Address {
    private final String id, name, provinceId, districtId;
    private final LatLng position;

    /**
     * Throws JSONException when id, name or lng_lat is missing; getString also turns a numeric id
     * into text.
     */
    public Address(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        JSONArray lngLat = json.getJSONArray("lng_lat");
        // The array is [lng, lat], so index 1 becomes latitude: [105.8, 21.0] gives LatLng(21.0,
        // 105.8).
        position = new LatLng(lngLat.getDouble(1), lngLat.getDouble(0));
        // A missing key gives null, but a key holding JSON null comes back as the text "null".
        provinceId = json.optString("province_id", null);
        districtId = json.optString("district_id", null);
    }

    public Address(Address other) {
        id = other.id;
        name = other.name;
        provinceId = other.provinceId;
        districtId = other.districtId;
        // The copy shares the same LatLng object.
        position = other.position;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getDistrictId() {
        return districtId;
    }

    @Override
    public String toString() {
        return name;
    }
}
