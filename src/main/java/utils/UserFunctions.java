/*
 * Maps each backend endpoint onto one request through JSONParser. The public methods choose the
 * URL and the key/value pairs, get or post sends them through makeHttpRequest, and toObject parses
 * the reply. Marker URLs come from marker, coordinates become strings through lat and lng, and the
 * login flag and account keys are read and written through prefs. Each instance has one
 * JSONParser, so abortJSONParse cuts whichever request that instance is running.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mapbox.mapboxsdk.geometry.BoundingBox;
import com.mapbox.mapboxsdk.geometry.LatLng;

import global.GlobalClass;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the app's backend (GlobalClass.getHostname() + "/api"). Every network call blocks,
 * returns the reply as JSON (whatever the HTTP status) and null on any failure; null arguments
 * are left out of the request. Login state is kept in the preferences file named after the package.
 */
public class UserFunctions {
    /**
     * Every request from this instance goes through this parser, and abort cuts the connection it
     * is tracking at that moment.
     */
    private final JSONParser jsonParser = new JSONParser();

    private static String api() {
        return GlobalClass.getHostname() + "/api";
    }

    private JSONObject get(String url, String token, String... params) {
        // A GET request, so the pairs are added to the query string.
        return toObject(jsonParser.makeHttpRequest(url, false, token, params));
    }

    private JSONObject post(String url, String token, String... params) {
        return toObject(jsonParser.makeHttpRequest(url, true, token, params));
    }

    /**
     * A body that is not a JSON object, such as a JSON array or an HTML error page, gives null,
     * the same as a failed request.
     */
    private static JSONObject toObject(String body) {
        try {
            return body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The id is put into the path as given, so "42" gives .../api/markers/42.
     */
    private static String marker(String id) {
        return api() + "/markers/" + id;
    }

    /**
     * A null point gives null, and makeHttpRequest then leaves that pair out of the request.
     */
    private static String lat(LatLng p) {
        return p == null ? null : String.valueOf(p.getLatitude());
    }

    private static String lng(LatLng p) {
        return p == null ? null : String.valueOf(p.getLongitude());
    }

    /**
     * This is the same file that logOut clears keys from.
     */
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    public JSONObject loginUser(String username, String password) {
        // No token is sent, because the user has not logged in yet.
        return post(api() + "/login", null, "username", username, "password", password);
    }

    public JSONObject registerUser(String username, String email, String password) {
        return post(api() + "/register", null, "username", username, "email", email, "password", password);
    }

    public JSONObject loginFbUser(String facebookId, String email, String name) {
        return post(api() + "/login/facebook", null, "facebook_id", facebookId, "email", email, "name", name);
    }

    public JSONObject getUserInfo(String token) {
        return get(api() + "/me", token);
    }

    public JSONObject changePassword(String token, String oldPassword, String newPassword) {
        return post(api() + "/me/password", token, "old_password", oldPassword, "new_password", newPassword);
    }

    /** avatar is the file reference returned by the upload. */
    public JSONObject changeInfo(String avatar, String token) {
        return post(api() + "/me", token, "avatar", avatar);
    }

    public boolean isLoggedIn(Context ctx) {
        // Returns false until setLoggedIn has been called, and again after logOut.
        return prefs(ctx).getBoolean("isLoggedIn", false);
    }

    public void setLoggedIn(Context ctx) {
        // apply writes to disk in the background, but isLoggedIn sees the new value at once.
        prefs(ctx).edit().putBoolean("isLoggedIn", true).apply();
    }

    /** Removes only the account keys; the settings in the same file stay. */
    public void logOut(Context ctx) {
        SharedPreferences.Editor editor = prefs(ctx).edit();
        for (String key : new String[]{"isLoggedIn", "token", "userId", "username", "email", "fbLogin",
                "avatar", "starCount", "likeCount", "reportCount"})
            editor.remove(key);
        editor.apply();
    }

    public JSONObject getMarker(BoundingBox box, String type, String tags, int skip, int limit) {
        // Calls the full overload with no name filter.
        return getMarker(box, type, tags, skip, limit, null);
    }

    public JSONObject getMarker(BoundingBox box, String type, String tags, int skip, int limit, String name) {
        // The box edges are sent as decimal strings. Null type, tags and name are left out, while
        // skip and limit are always sent.
        return get(api() + "/markers", null,
                "north", String.valueOf(box.getLatNorth()), "south", String.valueOf(box.getLatSouth()),
                "east", String.valueOf(box.getLonEast()), "west", String.valueOf(box.getLonWest()),
                "type", type, "tags", tags, "name", name, "skip", String.valueOf(skip), "limit", String.valueOf(limit));
    }

    /** distance in km, bearingRadius and bearing in degrees. */
    public JSONObject getWarning(String lat, String lng, String distance, String type, String tags,
                                 String bearingRadius, String bearing, int skip, int limit) {
        // lat and lng are already strings; any that are null are dropped like the other pairs.
        return get(api() + "/warnings", null, "lat", lat, "lng", lng, "distance", distance, "type", type,
                "tags", tags, "bearing_radius", bearingRadius, "bearing", bearing,
                "skip", String.valueOf(skip), "limit", String.valueOf(limit));
    }

    /** token may be null (anonymous viewer). */
    public JSONObject getMarkerDetails(String markerId, String token) {
        // With a null token no Authorization header is sent.
        return get(marker(markerId), token);
    }

    public JSONObject sendMarker(String token, String type, String name, String lat, String lng,
                                 String image, String description) {
        return post(api() + "/markers", token, "type", type, "name", name, "lat", lat, "lng", lng,
                "image", image, "description", description);
    }

    public JSONObject likeMarker(String markerId, String token) {
        // A POST with no pairs sends an empty form body of length 0.
        return post(marker(markerId) + "/like", token);
    }

    public JSONObject dislikeMarker(String markerId, String token, String reason) {
        return post(marker(markerId) + "/dislike", token, "reason", reason);
    }

    public JSONObject comment(String markerId, String content, String token) {
        return post(marker(markerId) + "/comments", token, "content", content);
    }

    /** params, if any, goes as a JSON string. */
    public JSONObject report(String markerId, String type, String token, JSONObject params, String description) {
        // params is sent as one form field that holds its toString text.
        return post(api() + "/reports", token, "marker_id", markerId, "type", type,
                "params", params == null ? null : params.toString(), "description", description);
    }

    public JSONObject speedReport(LatLng location, String speed, String type, String token) {
        // A null location drops both lat and lng from the report.
        return post(api() + "/reports", token, "type", type, "lat", lat(location), "lng", lng(location), "speed", speed);
    }

    public JSONObject getAddress(LatLng point) {
        return get(api() + "/geo/reverse", null, "lat", lat(point), "lng", lng(point));
    }

    /** A JSON array of places (see ui.Address), or null. */
    public JSONArray searchAddress(String query, String queryIn, String cityId, String provinceId, String districtId) {
        try {
            // makeHttpRequest is called directly, not through get, because the reply is a JSON
            // array; a body that is not an array falls into the catch and gives null.
            String body = jsonParser.makeHttpRequest(api() + "/geo/search", false, null, "q", query, "q_in", queryIn,
                    "city_id", cityId, "province_id", provinceId, "district_id", districtId);
            return body == null ? null : new JSONArray(body);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getDirectons(LatLng from, LatLng to) {
        // This uses its own host from GlobalClass, with no "/api" prefix.
        return get(GlobalClass.getDirectionsHostname(), null, "from_lat", lat(from), "from_lng", lng(from),
                "to_lat", lat(to), "to_lng", lng(to));
    }

    public JSONObject getSpeedLimit(String lat, String lng) {
        return get(api() + "/geo/speed-limit", null, "lat", lat, "lng", lng);
    }

    public JSONObject getShareMessage() {
        return get(api() + "/share-message", null);
    }

    public JSONObject checkVersion(String version) {
        // The platform is always sent as android.
        return get(api() + "/version", null, "version", version, "platform", "android");
    }

    /** Multipart POST target (part "file"); the reply's "data" is the file reference. */
    public String getUploadFileUrl() {
        // Only builds the URL; no request is made here.
        return api() + "/upload";
    }

    public String getDownloadUrl(String ref) {
        return api() + "/files/" + ref;
    }

    /** Callers append "/" + userId. */
    public static String getAvatarUpdateUrl() {
        return api() + "/avatar";
    }

    /** Cuts the request in flight, if any (it then returns null). */
    public void abortJSONParse() {
        // JSONParser keeps its connection in a volatile field, so a call from another thread sees
        // the request that is running.
        jsonParser.abort();
    }
}
