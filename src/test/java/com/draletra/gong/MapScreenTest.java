/*
 * Robolectric tests of the main map screen on a 360×640 dp screen: the splash and launch, the
 * network, location and version checks, the markers loaded for the visible area, zoom, the
 * position dot, the category filter, the two-field place search, the side panels, Back, and data
 * passed in at launch. Most tests launch through start(), which first marks the help hints seen;
 * tests that need server data create a user with user() and post markers with mark() before
 * launch. Each test then moves the map with look() or taps controls, waits with until(), and reads
 * state back through helpers such as markers(), names() and row(), while tap and swipe helpers
 * send raw MotionEvents.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Marker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import widgets.MyItem;
import widgets.MyMapView;

/** The main map screen: start, checks, markers of the view, zoom, my location, filter, search, panels, Back, launch data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MapScreenTest {

    /** Starts as a returning user would: the first-run help and hints were accepted before. */
    private static App start(Intent extras) throws Exception {
        // Set before launch so no help overlay covers the buttons the tests tap.
        App.seen("helpViewed", "helpLongPress", "helpFindLocation", "helpShare");
        return App.start(extras);
    }

    private static String user(String name) throws Exception {
        // App.backend() is called before the user is created.
        App.backend();
        return App.newUser(name);
    }

    private static void type(App app, AutoCompleteTextView field, String text) throws Exception {
        // Appends one character at a time with 60 ms idle between them, so the field reacts to
        // each keystroke as it would to typing rather than to one setText.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            app.idle(60);
        }
    }

    private static String names(AutoCompleteTextView field) {
        // The TreeSet sorts the names and drops duplicates, so the comparison does not depend on
        // row order.
        java.util.TreeSet<String> out = new java.util.TreeSet<String>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            out.add(((ui.Address) field.getAdapter().getItem(i)).getName());
        }
        // Returns "" while the dropdown is hidden, so until waits for the list to be shown and not
        // just filled.
        return field.isPopupShowing() ? out.toString() : "";
    }

    /** Runs the app until value gives expected; else fails showing what it gives. */
    private static void until(App app, java.util.concurrent.Callable<String> value, String expected) throws Exception {
        // app.until fails with an AssertionError that does not carry the value.
        try {
            app.until(() -> expected.equals(value.call()));
        } catch (AssertionError e) {
            // Re-asserting the same equality keeps the original message and adds the expected and
            // actual strings to the failure.
            assertEquals(e.getMessage(), expected, value.call());
        }
    }

    private static int row(AutoCompleteTextView field, String name) {
        // The popup check runs on every pass, so a hidden dropdown gives -1 even when the adapter
        // has rows; callers wait for a result of 0 or more before picking.
        for (int i = 0; field.isPopupShowing() && i < field.getAdapter().getCount(); i++) {
            if (((ui.Address) field.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static MapsFragment maps(App app) {
        return (MapsFragment) app.activity.mapFragment;
    }

    /** Title -> icon resource of each marker on the map. */
    private static Map<String, Integer> markers(App app) {
        // Keyed by title in a TreeMap: markers sharing a title fall into one entry, and keySet()
        // comes out sorted, which the expected "[...]" strings depend on.
        Map<String, Integer> out = new TreeMap<String, Integer>();
        for (Marker m : maps(app).mapView.getDefaultMarkerList()) {
            // getMarker(0) is the marker's drawable; its shadow gives the resource id it was
            // created from.
            out.put(m.getTitle(), shadowOf(m.getMarker(0)).getCreatedFromResId());
        }
        return out;
    }

    private static int icon(App app, int id) {
        return shadowOf(((ImageView) app.activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int shown(App app, int id) {
        // Returns the raw visibility constant, for comparison with View.VISIBLE or View.GONE.
        return app.activity.findViewById(id).getVisibility();
    }

    /** Scrolls and zooms the map as a finger would, through the map view's own API. */
    private static void look(App app, double lat, double lng, float zoom) throws Exception {
        MyMapView mv = maps(app).mapView;
        // The zoom is set before the centre; the 300 ms idle lets the app react to the move.
        mv.setZoom(zoom);
        mv.setCenter(new LatLng(lat, lng));
        app.idle(300);
    }

    private static JSONObject mark(String token, String type, String name, double lat, double lng) throws Exception {
        // Returns the "data" object of the reply, which the launch-data test passes back as a
        // shared marker.
        return App.post("/markers", token, "type", type, "name", name, "lat", "" + lat, "lng", "" + lng).getJSONObject("data");
    }

    private static void near(LatLng expected, LatLng actual) {
        // A tolerance of 1e-4 degrees is about 11 m of latitude.
        assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-4);
        assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-4);
    }

    private static void swipeRight(View v) {
        // Down at x 20, a move to 150 and up at 280 within 40 ms make a quick left-to-right drag
        // across most of the 360 dp width.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 280, 20, 0));
    }

    private static void tap(View v, float x, float y) {
        // Down and up at the same point 50 ms apart.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's tap where the screen shows the view: whatever lies on top there gets it. */
    private static void tapOnScreen(App app, int id) throws Exception {
        View v = app.activity.findViewById(id);
        // getLocationInWindow gives the view's position in window coordinates; its centre is then
        // sent to the decor view, so hit testing, not the view itself, decides who gets the tap.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tap(app.activity.getWindow().getDecorView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        app.idle(600);
    }

    /** Picks row i of the dropdown the field shows, as a tap on it would. */
    private static void pick(App app, AutoCompleteTextView field, int i) throws Exception {
        // Fails at once if the dropdown is not shown.
        assertTrue(field.isPopupShowing());
        // The latest ListPopupWindow kept by the application shadow is taken as the dropdown of
        // this field.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The row is built from the list's own adapter and clicked with its position also as the
        // id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        app.idle(300);
    }

    @Test
    public void splashThenMapScreenWithItsPanels() throws Exception {
        App.backend();
        FlashScreen splash = Robolectric.buildActivity(FlashScreen.class).setup().get();
        // After 2.9 s no activity has been started and by 3.1 s one has, so the splash waits for a
        // time between the two before it opens StartActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        App app = start(null);
        MyMapView mv = maps(app).mapView;
        // The map starts at zoom 6 on a fixed centre, the same point the location and launch tests
        // check against.
        assertEquals(6f, mv.getZoomLevel(), 0.01);
        near(new LatLng(16.05373203, 108.2012558), mv.getCenter());
        for (int id : new int[] {R.id.fake_action_bar_progress_bar, R.id.avatarBorder, R.id.setting_notification, R.id.findBtn,
                R.id.shareBtn, R.id.driverBtn, R.id.zoomInBtn, R.id.zoomOutBtn, R.id.locationBtn}) {
            assertEquals(View.VISIBLE, shown(app, id));
        }
        StartActivity a = app.activity;
        // Every panel fragment is already added with a view at start, even those that are hidden.
        for (android.app.Fragment f : new android.app.Fragment[] {a.drivingFragment, a.shareFragment, a.locationFragment,
                a.settingsFragment, a.helpFragment, a.notificationFragment, maps(app).markerInfoFragment}) {
            assertTrue(f.getClass().getSimpleName(), f.isAdded() && f.getView() != null);
        }
        // The help panel stays hidden because its keys were marked seen.
        assertEquals(View.GONE, shown(app, R.id.help_fragment));
    }

    // Offline means the server is not reached either
    @Test
    public void offlineIsToldAtStart() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric then reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        App app = App.start(null, "http://127.0.0.1:9");
        // A list whose toString shows one element, so exactly one toast came, saying that internet
        // is required.
        assertEquals("[Ứng dụng yêu cầu kết nối internet để sử dụng]", app.toasts.toString());
    }

    // GPS or network location off is told at start and on the location button; both on, nothing
    @Test
    public void bothLocationProvidersAreNeeded() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is off; the toast asks for location/GPS to be turned on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        App app = App.start(null, "http://127.0.0.1:9");
        assertEquals("[Ứng dụng yêu cầu bật chức năng xác định vị trí thiết bị/GPS]", app.toasts.toString());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS back on, the location button adds no toast and the count stays 1.
        app.click(R.id.locationBtn);
        assertEquals(1, app.toasts.size());
        // With the network provider off instead, the button gives a second toast with the same
        // text, so either provider off is enough.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        app.click(R.id.locationBtn);
        assertEquals(2, app.toasts.size());
        assertEquals("Ứng dụng yêu cầu bật chức năng xác định vị trí thiết bị/GPS", app.lastToast());
    }

    @Test
    public void versionCheckShowsTheServersMessage() throws Exception {
        final App app = start(null);
        // The version message comes from the server, so the test waits for it among all the
        // toasts.
        app.until(() -> app.toasts.contains("Phiên bản ứng dụng: 1.0.6\nBạn đang dùng phiên bản mới nhất"));
    }

    @Test
    public void scrollShowsTheMarkersOfTheViewWithTypeIconsAndLabels() throws Exception {
        String t = user("j4");
        double lat = 20.50, lng = 106.50;
        // Five markers lie within ±0.003° of latitude and ±0.0025° of longitude of the centre,
        // inside the view at zoom 16; "xa" lies 0.2° north, outside it.
        mark(t, "CA", "chốt kiểm tra", lat, lng);
        mark(t, "TN", "va chạm", lat + 0.003, lng);
        mark(t, "GTD", "Biển 50", lat, lng + 0.0025);
        mark(t, "CMR", "Camera", lat - 0.003, lng - 0.0025);
        mark(t, "XD", "Cây xăng", lat - 0.003, lng + 0.0025);
        mark(t, "CA", "xa", lat + 0.2, lng);
        final App app = start(null);
        look(app, lat, lng, 16);
        // The XD marker "Cây xăng" does not appear by default, and the CA and TN markers take the
        // type names "Công an" and "Tai nạn" rather than the names posted.
        until(app, () -> markers(app).keySet().toString(), "[Biển 50, Camera, Công an, Tai nạn]");
        // The extra wait lets a late reload show up in the icon check that follows.
        app.idle(500);
        Map<String, Integer> expected = new TreeMap<String, Integer>();
        expected.put("Công an", R.drawable.mk_police_white);
        expected.put("Tai nạn", R.drawable.mk_tainan_white);
        expected.put("Biển 50", R.drawable.mk_tocdo50_white);
        expected.put("Camera", R.drawable.mk_phatnguoi_white);
        // Each type is drawn with its own white marker drawable.
        assertEquals(expected, markers(app));

        // scrolled away: what left the box leaves the map, what came in appears
        look(app, lat + 0.2, lng, 16);
        until(app, () -> markers(app).keySet().toString(), "[Công an]");
        near(new LatLng(lat + 0.2, lng), maps(app).mapView.getDefaultMarkerList().get(0).getPoint());

        // zooming out keeps only the most liked of the markers that lie close on screen
        final MyMapView mv = maps(app).mapView;
        // A spot with no posted markers at zoom 18; three markers are added directly 0.0001° of
        // longitude apart (about 10 m) with like counts 3, 2 and 1 for m0, m1 and m2.
        look(app, 20.1111, 107.1111, 18);
        for (int i = 0; i < 3; i++) {
            MyItem m = new MyItem(mv, new LatLng(20.1111, 107.1111 + i * 0.0001), "m" + i, "CA");
            m.setLikeCount(3 - i);
            mv.addMarker(m);
        }
        app.click(R.id.zoomOutBtn);
        // "1m0" is the list size 1 followed by the title m0: the most liked of the three remains.
        until(app, () -> "" + mv.getDefaultMarkerList().size() + mv.getDefaultMarkerList().get(0).getTitle(), "1m0");

        // a marker halfway through its life is drawn half faded
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        long now = System.currentTimeMillis();
        // Published an hour ago and expiring in an hour puts the marker halfway through its life,
        // and the expected alpha is 128.
        JSONObject half = new JSONObject().put("published_at", f.format(new Date(now - 3600000))).put("expired_at", f.format(new Date(now + 3600000)));
        assertEquals(128, maps(app).getAlpha(half));
    }

    // No more than 150 markers on the map; the stand-in's further markers in view are not added
    @Test
    public void atMostOneHundredFiftyMarkers() throws Exception {
        String t = user("j4cap");
        double lat = 19.0, lng = 105.0;
        // One real marker 0.0002° north and east of the centre.
        mark(t, "CA", "thêm", lat + 0.0002, lng + 0.0002);
        final App app = start(null);
        look(app, lat, lng, 18);
        // Waits until it has loaded, so the list cleared next did hold it.
        until(app, () -> "" + markers(app).containsKey("Công an"), "true");
        MyMapView mv = maps(app).mapView;
        mv.removeAllMarker();
        for (int i = 0; i < 150; i++) {
            // 150 markers spaced 0.000002° of latitude apart from 0.0002° south, spanning 0.0003°,
            // all in view and filling the list.
            mv.addMarker(new MyItem(mv, new LatLng(lat - 0.0002 + i * 0.000002, lng), "m" + i, "CA"));
        }
        // A scroll of 0.00001° east starts another load; "thêm" is still in view but must not be
        // added.
        look(app, lat, lng + 0.00001, 18);
        app.idle(1500);
        assertEquals(150, mv.getDefaultMarkerList().size());
        assertFalse(markers(app).containsKey("Công an"));
    }

    @Test
    public void zoomButtonsChangeTheZoom() throws Exception {
        App app = start(null);
        MyMapView mv = maps(app).mapView;
        app.click(R.id.zoomInBtn);
        app.click(R.id.zoomInBtn);
        app.idle(500);
        // From 6, two taps in give 8.
        assertEquals(8f, mv.getZoomLevel(), 0.01);
        app.click(R.id.zoomOutBtn);
        app.idle(500);
        assertEquals(7f, mv.getZoomLevel(), 0.01);
        app.click(R.id.zoomOutBtn);
        app.click(R.id.zoomOutBtn);
        app.idle(500);
        // From 7, two taps out would give 5, but the zoom stays at 6, so zooming out stops there
        // in this case.
        assertEquals(6f, mv.getZoomLevel(), 0.01);
    }

    @Test
    public void myLocationDotFollowAndLocationButton() throws Exception {
        final App app = start(null);
        MapsFragment f = maps(app);
        app.click(R.id.locationBtn);
        // Before any position is known the button leaves the map at the start centre.
        near(new LatLng(16.05373203, 108.2012558), f.mapView.getCenter());

        // The first position adds the dot, centres the map on it and zooms to 15.
        app.moveTo(21.0300, 105.8500, 0);
        app.idle(1000);
        assertTrue(f.mapView.getOverlays().toString(), hasDot(f));
        near(new LatLng(21.0300, 105.8500), f.mapView.getCenter());
        assertEquals(15f, f.mapView.getZoomLevel(), 0.01);

        // A later position moves the dot but not the centre.
        app.moveTo(20.5100, 106.5100, 0);
        app.idle(1000);
        near(new LatLng(21.0300, 105.8500), f.mapView.getCenter());
        assertTrue(hasDot(f));

        // The button centres on the latest position and turns its icon on.
        app.click(R.id.locationBtn);
        app.idle(1000);
        near(new LatLng(20.5100, 106.5100), f.mapView.getCenter());
        assertEquals(R.drawable.ic_gps_on, icon(app, R.id.locationBtn));
        // Moving the map by hand turns the icon off again.
        look(app, 21.05, 105.87, 15);
        app.idle(500);
        assertEquals(R.drawable.ic_gps, icon(app, R.id.locationBtn));

        // in the background no fixes are taken; back in front they come again
        app.controller.pause().stop();
        app.moveTo(20.6, 106.6, 0);
        near(new LatLng(20.51, 106.51), f.getMyLocation());
        app.controller.restart().resume();
        app.idle(500);
        app.moveTo(20.7, 106.7, 0);
        near(new LatLng(20.7, 106.7), f.getMyLocation());
    }

    private static boolean hasDot(MapsFragment f) {
        for (Object o : f.mapView.getOverlays()) {
            // The dot is recognised by its overlay class, LocationDotOverlay.
            if (o instanceof LocationDotOverlay) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void filterByCategoryAndBankThenResetByTappingOutside() throws Exception {
        String t = user("j7");
        double lat = 18.0, lng = 106.0;
        // Fixtures of types XD, BV, ATM and CA; only the CA marker shows before filtering, so it
        // marks that loading has finished.
        mark(t, "XD", "Xăng A", lat, lng);
        mark(t, "XD", "Xăng B", lat + 0.003, lng);
        mark(t, "BV", "Viện", lat - 0.003, lng);
        mark(t, "ATM", "ATM Agribank", lat, lng + 0.0025);
        mark(t, "ATM", "ATM Vietcombank", lat, lng - 0.0025);
        mark(t, "CA", "chốt", lat + 0.003, lng + 0.0025);
        final App app = start(null);
        look(app, lat, lng, 16);
        until(app, () -> "" + markers(app).containsKey("Công an"), "true");

        app.click(R.id.findBtn);
        assertEquals(View.VISIBLE, shown(app, R.id.find_fragment));
        assertEquals(R.drawable.ic_search_on, icon(app, R.id.findBtn));
        GridView grid = (GridView) app.activity.findViewById(R.id.gridview);
        // Grid cell 0 shows only the XD markers, titled by their own names, and closes the panel.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        until(app, () -> markers(app).keySet().toString(), "[Xăng A, Xăng B]");
        assertEquals(R.drawable.mk_cayxang_white, (int) markers(app).get("Xăng A"));
        assertEquals(View.GONE, shown(app, R.id.find_fragment));

        app.click(R.id.findBtn);
        // Grid cell 3 opens the bank dialog titled "Chọn ngân hàng".
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Chọn ngân hàng", ((TextView) dialog.findViewById(R.id.title_dialog)).getText().toString());
        // Row 1 keeps the Agribank ATM only.
        app.pick(1);
        until(app, () -> markers(app).keySet().toString(), "[ATM Agribank]");
        assertEquals(R.drawable.mk_cayatm_white, (int) markers(app).get("ATM Agribank"));
        // the list's "all" row shows every ATM
        app.click(R.id.findBtn);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        app.pick(0);
        until(app, () -> markers(app).keySet().toString(), "[ATM Agribank, ATM Vietcombank]");

        app.click(R.id.findBtn);
        // Tapping the panel view itself, outside its content, clears the filter and closes the
        // panel; the default CA-only view returns.
        app.click(R.id.find_fragment);
        until(app, () -> markers(app).keySet().toString(), "[Công an]");
        assertEquals(R.drawable.ic_search, icon(app, R.id.findBtn));
        assertEquals(View.GONE, shown(app, R.id.find_fragment));
    }

    // Cancelling the bank dialog shows every ATM
    @Test
    public void cancelledBankChoiceShowsEveryAtm() throws Exception {
        String t = user("j7b");
        double lat = 17.0, lng = 106.0;
        mark(t, "ATM", "ATM Agribank", lat, lng + 0.0025);
        mark(t, "ATM", "ATM Vietcombank", lat, lng - 0.0025);
        final App app = start(null);
        look(app, lat, lng, 16);
        app.idle(1000);
        app.click(R.id.findBtn);
        GridView grid = (GridView) app.activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        // The dialog is cancelled rather than a row being picked.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        until(app, () -> markers(app).keySet().toString(), "[ATM Agribank, ATM Vietcombank]");
    }

    @Test
    public void searchAPlaceThenAStreetInsideItAndGoThere() throws Exception {
        final App app = start(null);
        app.click(R.id.findBtn);
        final AutoCompleteTextView first = (AutoCompleteTextView) app.activity.findViewById(R.id.search_input_after);
        final AutoCompleteTextView second = (AutoCompleteTextView) app.activity.findViewById(R.id.search_input_before);
        // The second field stays disabled until a place is picked in the first.
        assertFalse(second.isEnabled());
        type(app, first, "hoan kiem");
        until(app, () -> "" + (row(first, "Hoàn Kiếm, Hà Nội") >= 0), "true");
        pick(app, first, row(first, "Hoàn Kiếm, Hà Nội"));
        assertTrue(second.isEnabled());

        type(app, second, "hang");
        until(app, () -> names(second), "[Hàng Bài, Hoàn Kiếm, Hà Nội, Hàng Đào, Hoàn Kiếm, Hà Nội]");
        for (int i = 0; i < second.getAdapter().getCount(); i++) {
            // Every suggestion carries district id "hn-hk", the one of the place picked.
            assertEquals("hn-hk", ((ui.Address) second.getAdapter().getItem(i)).getDistrictId());
        }
        pick(app, second, row(second, "Hàng Đào, Hoàn Kiếm, Hà Nội"));
        app.idle(1500);
        MapsFragment f = maps(app);
        // The street is pinned as addressItem with the mk_routing icon; the map zooms to 18 on it
        // and the panel closes.
        assertEquals("Hàng Đào, Hoàn Kiếm, Hà Nội", f.addressItem.getTitle());
        assertEquals(R.drawable.mk_routing, shadowOf(f.addressItem.getMarker(0)).getCreatedFromResId());
        assertTrue(f.mapView.getDefaultMarkerList().contains(f.addressItem));
        assertEquals(18f, f.mapView.getZoomLevel(), 0.01);
        near(new LatLng(21.0340, 105.8505), f.mapView.getCenter());
        assertEquals(View.GONE, shown(app, R.id.find_fragment));

        // Go goes to the first place when no street was chosen
        app.click(R.id.findBtn);
        // The first field is cleared before the new search.
        first.setText("");
        type(app, first, "da nang");
        until(app, () -> "" + (row(first, "Đà Nẵng") >= 0), "true");
        pick(app, first, row(first, "Đà Nẵng"));
        // done_search with only the first field picked goes to that place.
        app.click(R.id.done_search);
        app.idle(1500);
        assertEquals("Đà Nẵng", f.addressItem.getTitle());
        near(new LatLng(16.0544, 108.2022), f.mapView.getCenter());
    }

    // Go without a chosen place does nothing; the second field stays off without one
    @Test
    public void goWithoutAPlaceDoesNothing() throws Exception {
        App app = start(null);
        app.click(R.id.findBtn);
        assertFalse(app.activity.findViewById(R.id.search_input_before).isEnabled());
        app.click(R.id.done_search);
        app.idle(1000);
        // No pin is placed, the zoom stays at 6 and the panel stays open.
        assertNull(maps(app).addressItem);
        assertEquals(6f, maps(app).mapView.getZoomLevel(), 0.01);
        assertEquals(View.VISIBLE, shown(app, R.id.find_fragment));
    }

    @Test
    public void panelsOpenByTheirButtonsAndCloseByButtonSwipeOrTapOutside() throws Exception {
        App app = start(null);
        // The settings panel closes three ways here: a tap where its button lies, a right swipe,
        // and a tap at x 20 inside its view.
        app.click(R.id.avatarBorder);
        assertEquals(View.VISIBLE, shown(app, R.id.setting_fragment));
        tapOnScreen(app, R.id.avatarBorder);
        assertEquals(View.GONE, shown(app, R.id.setting_fragment));
        app.click(R.id.avatarBorder);
        swipeRight(((android.app.Fragment) app.activity.settingsFragment).getView());
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.setting_fragment));
        app.click(R.id.avatarBorder);
        assertEquals(View.VISIBLE, shown(app, R.id.setting_fragment));
        tap(app.activity.findViewById(R.id.setting_fragment), 20, 300);
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.setting_fragment));

        app.click(R.id.setting_notification);
        assertEquals(View.VISIBLE, shown(app, R.id.notification_fragment));
        swipeRight(((android.app.Fragment) app.activity.notificationFragment).getView());
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.notification_fragment));
        app.click(R.id.setting_notification);
        // Tapping where the button lies also closes the notification panel.
        tapOnScreen(app, R.id.setting_notification);
        assertEquals(View.GONE, shown(app, R.id.notification_fragment));
        app.click(R.id.setting_notification);
        assertEquals(View.VISIBLE, shown(app, R.id.notification_fragment));
        // x 340 is near the right edge of the 360 dp screen.
        tap(app.activity.findViewById(R.id.notification_fragment), 340, 300);
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.notification_fragment));

        app.click(R.id.shareBtn);
        assertEquals(View.VISIBLE, shown(app, R.id.share_fragment));
        assertEquals(R.drawable.ic_share_on, icon(app, R.id.shareBtn));
        // Opening the find panel closes the share panel, and both icons follow.
        app.click(R.id.findBtn);
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.share_fragment));
        assertEquals(R.drawable.ic_share, icon(app, R.id.shareBtn));
        assertEquals(View.VISIBLE, shown(app, R.id.find_fragment));
        assertEquals(R.drawable.ic_search_on, icon(app, R.id.findBtn));
        app.click(R.id.shareBtn);
        app.idle(600);
        assertEquals(View.VISIBLE, shown(app, R.id.share_fragment));
        // A second tap on the share button closes its panel.
        app.click(R.id.shareBtn);
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.share_fragment));
    }

    @Test
    public void backAsksBeforeClosingAndClosesPanelsFirst() throws Exception {
        App app = start(null);
        app.click(R.id.findBtn);
        // While a panel is open, Back closes it and no dialog appears.
        app.activity.onBackPressed();
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.find_fragment));
        app.click(R.id.setting_notification);
        app.activity.onBackPressed();
        app.idle(600);
        assertEquals(View.GONE, shown(app, R.id.notification_fragment));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With nothing open, Back asks "Đóng ứng dụng"; the negative button keeps the app, the
        // positive one finishes it.
        app.activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Đóng ứng dụng", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle(300);
        assertFalse(dialog.isShowing());
        assertFalse(app.activity.isFinishing());
        app.activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle(300);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void launchDataSharedMarkerOpensItsDetails() throws Exception {
        String t = user("j40");
        JSONObject m = mark(t, "CA", "chốt chia sẻ", 15.5, 107.5);
        // The "data" extra carries JSON with action MK_SHARE and the marker object as the server
        // returned it.
        final App app = start(new Intent().putExtra("data", new JSONObject().put("action", "MK_SHARE").put("marker", m).toString()));
        app.idle(3000);
        final MapsFragment f = maps(app);
        // The map centres on the marker and the info panel shows its name.
        near(new LatLng(15.5, 107.5), f.mapView.getCenter());
        assertEquals(View.VISIBLE, shown(app, R.id.marker_info_fragment));
        app.until(() -> app.text(R.id.tooltip_title).equals("chốt chia sẻ"));
    }

    @Test
    public void launchDataCustomPointPinsItAndDrawsTheRoute() throws Exception {
        // lng_lat lists longitude first: [105.8505, 21.034] is latitude 21.034, longitude
        // 105.8505.
        final App app = start(new Intent().putExtra("data", "{\"action\":\"MK_CUSTOM\",\"lng_lat\":[105.8505,21.034]}"));
        app.idle(3000);
        final MapsFragment f = maps(app);
        near(new LatLng(21.034, 105.8505), f.mapView.getCenter());
        assertEquals(R.drawable.mk_routing, shadowOf(f.pinItem.getMarker(0)).getCreatedFromResId());
        near(new LatLng(21.034, 105.8505), f.pinItem.getPoint());
        // Waits for the route overlay; the direction frame then shows, and its "..." placeholder
        // is replaced by a distance.
        app.until(() -> f.mapView.getOverlays().contains(f.primaryRouteOverlay) && f.primaryRouteOverlay != null);
        assertEquals(View.VISIBLE, shown(app, R.id.frameDirection));
        app.until(() -> !app.text(R.id.distanceDirection).equals("..."));
    }

    // Data that is not JSON, or without a known action, leaves the map where it starts
    @Test
    public void launchDataThatIsNotUnderstoodIsIgnored() throws Exception {
        // Cut-off JSON that cannot be parsed.
        App app = start(new Intent().putExtra("data", "{\"action\":\"MK_CUSTOM\",\"lng_lat\":[105.8"));
        app.idle(3000);
        // The map stays on the start centre, with no pin and no info panel.
        near(new LatLng(16.05373203, 108.2012558), maps(app).mapView.getCenter());
        assertNull(maps(app).pinItem);
        assertEquals(View.GONE, shown(app, R.id.marker_info_fragment));
    }
}
