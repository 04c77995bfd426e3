/*
 * Covers actions on the map itself under Robolectric: adding a typed marker through the share grid
 * with an uploaded photo, the long-press point with its address, directions to that point and
 * sharing it. Each test starts the app at a position and drives the map with touch events or
 * setCenter. It then checks view visibility, toasts, path overlays, the pinned item and what the
 * backend returns for a point query. longPress returns the map point under the finger, so later
 * checks can compare it with the map centre.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.api.ILatLng;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Overlay;
import com.mapbox.mapboxsdk.overlay.PathOverlay;

import global.GlobalClass;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Adding a location with a photo, the long-press point, directions to it and sharing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PointTest {
    /**
     * Set by startAt; the view and map helpers need it.
     */
    App app;
    /**
     * Token of the user created before each test; only the tests that call App.login give it to
     * the app.
     */
    String token;

    @Before
    public void helpSeen() throws Exception {
        // Same setup as the marker tests, with the share help key also marked as seen.
        App.seen("helpViewed", "helpLongPress", "helpShare");
        App.backend();
        token = App.newUser("pt");
    }

    private MapsFragment maps() {
        return (MapsFragment) app.activity.mapFragment;
    }

    /**
     * Waits for no marker, only a fixed second after moving to the position.
     */
    private App startAt(double lat, double lng) throws Exception {
        app = App.start();
        app.moveTo(lat, lng, 0);
        app.idle(1000);
        return app;
    }

    private int visibility(int id) {
        return app.activity.findViewById(id).getVisibility();
    }

    /** A finger held on the map at (x, y) past the long-press timeout; returns the point under it. */
    private ILatLng longPress(float x, float y) throws Exception {
        app.frame();
        // The point is read from the projection before the press, so it can later be compared with
        // where the map centres.
        ILatLng at = maps().mapView.getProjection().fromPixels(x, y);
        long t = SystemClock.uptimeMillis();
        maps().mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stays down through 800 ms of idle, past the long-press timeout; the up event
        // takes the current time and then 1500 ms pass.
        app.idle(800);
        maps().mapView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.idle(1500);
        return at;
    }

    /**
     * Clicks cell i of the share grid with both position and id set to i; the view passed is built
     * by the adapter, not taken from the grid's children.
     */
    private void grid(int i) throws Exception {
        GridView grid = (GridView) app.activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        app.idle(600);
    }

    /**
     * Counts the PathOverlay instances among the map overlays; in the tests below a drawn route
     * gives 2 and a closed or failed one gives 0.
     */
    private int routeLines() {
        int n = 0;
        for (Overlay o : maps().mapView.getOverlays()) {
            n += o instanceof PathOverlay ? 1 : 0;
        }
        return n;
    }

    private static JSONObject held(String lat, String lng) throws Exception {
        // North equals south and east equals west, so the box is a single point and only a marker
        // stored at exactly those coordinates matches; exactly one must come back.
        JSONArray found = App.get("/markers?north=" + lat + "&south=" + lat + "&east=" + lng + "&west=" + lng).getJSONArray("markers");
        assertEquals(1, found.length());
        return found.getJSONObject(0);
    }

    @Test
    public void addingALocationWithAPhotoPutsItAtTheCentre() throws Exception {
        App.login(token);
        startAt(16.0600, 108.2150);
        app.click(R.id.shareBtn);
        assertEquals(View.VISIBLE, visibility(R.id.share_fragment));
        // Cell 1 starts placement directly: the share panel closes and the move pin shows the
        // police icon, and the marker saved later has type CA named Công an.
        grid(1);
        assertEquals("Di chuyển bản đồ để chọn vị trí", app.lastToast());
        assertEquals(View.GONE, visibility(R.id.share_fragment));
        assertEquals(View.VISIBLE, visibility(R.id.moveMarker));
        assertEquals(R.drawable.mk_police_blue, shadowOf(((ImageView) app.activity.findViewById(R.id.moveMarker)).getDrawable()).getCreatedFromResId());
        // Moving the centre brings up the add form.
        maps().mapView.setCenter(new LatLng(16.0620, 108.2160));
        app.idle(500);
        assertEquals(View.VISIBLE, visibility(R.id.addMarker));

        app.click(R.id.cameraBtn);
        // Option 0 of the camera menu asks for content; the test answers it with an 8x8 PNG
        // written to the cache dir and passed back as a file URI.
        app.pick(0);
        Intent asked = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(app.activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.until(() -> "Tải ảnh lên thành công".equals(app.lastToast()));
        // The camera button no longer showing ic_camera shows the uploaded photo took its place.
        app.until(() -> shadowOf(((ImageView) app.activity.findViewById(R.id.cameraBtn)).getDrawable()).getCreatedFromResId() != R.drawable.ic_camera);

        ((EditText) app.activity.findViewById(R.id.descriptionShare)).setText("Chốt kiểm tra nồng độ cồn");
        app.click(R.id.addMarkerBtn);
        app.until(() -> "Chia sẻ địa điểm thành công".equals(app.lastToast()));
        assertEquals(View.GONE, visibility(R.id.addMarker));
        // The point query uses the current map centre, so the marker must have been saved at the
        // centre after the move.
        JSONObject added = held(String.valueOf(maps().mapView.getCenter().getLatitude()), String.valueOf(maps().mapView.getCenter().getLongitude()));
        assertEquals("CA", added.getJSONObject("marker_type").getString("code"));
        assertEquals("Công an", added.getString("name"));
        // The typed text is stored under description.info_review.
        assertEquals("Chốt kiểm tra nồng độ cồn", added.getJSONObject("description").getString("info_review"));
        final String id = added.getString("_id");
        // Moving the centre slightly lets the map load the new marker; the wait ends once app.item
        // finds it.
        maps().mapView.setCenter(new LatLng(16.0610, 108.2160));
        app.until(() -> app.item(id) != null);

        app.click(R.id.shareBtn);
        // Cell 0 opens a further list, and option 3 of it gives type XD named Cửa hàng xăng dầu.
        grid(0);
        app.pick(3);
        maps().mapView.setCenter(new LatLng(16.0700, 108.2200));
        app.idle(500);
        app.click(R.id.addMarkerBtn);
        // The success toast repeats, so the wait looks for a second occurrence rather than the
        // last toast.
        app.until(() -> app.toasts.lastIndexOf("Chia sẻ địa điểm thành công") > app.toasts.indexOf("Chia sẻ địa điểm thành công"));
        JSONObject second = held(String.valueOf(maps().mapView.getCenter().getLatitude()), String.valueOf(maps().mapView.getCenter().getLongitude()));
        assertEquals("XD", second.getJSONObject("marker_type").getString("code"));
        assertEquals("Cửa hàng xăng dầu", second.getString("name"));
    }

    @Test
    public void addingALocationNeedsLogin() throws Exception {
        startAt(16.0544, 108.2022);
        app.click(R.id.shareBtn);
        // Cell 7 with option 0 leads to the add form; without login the click only toasts and the
        // form stays open.
        grid(7);
        app.pick(0);
        assertEquals(View.VISIBLE, visibility(R.id.addMarker));
        app.click(R.id.addMarkerBtn);
        assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", app.lastToast());
        assertEquals(View.VISIBLE, visibility(R.id.addMarker));
    }

    @Test
    public void longPressCentresThereAndShowsItsAddress() throws Exception {
        startAt(21.0490, 105.8870);
        ILatLng at = longPress(120, 200);
        // The address text is awaited, then the map centre must equal the pressed point within
        // 1e-4.
        app.until(() -> app.text(R.id.addressCustomText).equals("Long Biên, Hà Nội"));
        assertEquals(View.VISIBLE, visibility(R.id.frameCustomMarker));
        assertEquals(at.getLatitude(), maps().mapView.getCenter().getLatitude(), 1e-4);
        assertEquals(at.getLongitude(), maps().mapView.getCenter().getLongitude(), 1e-4);
    }

    @Test
    public void routeHereDrawsReloadsAndCloses() throws Exception {
        startAt(10.8106, 106.7091);
        longPress(120, 200);
        app.click(R.id.directionSelectBtn);
        // Directions draw two path overlays and set pinItem; the point's frame gives way to the
        // direction frame and reload button.
        app.until(() -> routeLines() == 2);
        assertNotEquals(null, maps().pinItem);
        assertEquals(View.GONE, visibility(R.id.frameCustomMarker));
        assertEquals(View.VISIBLE, visibility(R.id.frameDirection));
        assertEquals(View.VISIBLE, visibility(R.id.reloadDirectionBtn));
        app.until(() -> app.text(R.id.distanceDirection).equals("Bình Thạnh, TP Hồ Chí Minh"));
        PathOverlay line = null;
        // Keeps the last PathOverlay in overlay order; its paint stroke must be 20 wide.
        for (Overlay o : maps().mapView.getOverlays()) {
            line = o instanceof PathOverlay ? (PathOverlay) o : line;
        }
        assertEquals(20f, line.getPaint().getStrokeWidth(), 0);

        app.click(R.id.reloadDirectionBtn);
        // After reload the count is still 2, so the old lines are replaced, not added to.
        app.until(() -> routeLines() == 2 && app.text(R.id.distanceDirection).equals("Bình Thạnh, TP Hồ Chí Minh"));

        app.click(R.id.closeDirectionBtn);
        // Closing removes every path overlay, clears pinItem and hides both direction views.
        assertEquals(0, routeLines());
        assertNull(maps().pinItem);
        assertEquals(View.GONE, visibility(R.id.frameDirection));
        assertEquals(View.GONE, visibility(R.id.reloadDirectionBtn));
    }

    @Test
    public void routeWithTheStandInDownSaysSoAndCloses() throws Exception {
        startAt(10.8015, 106.6526);
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the route request is refused.
        ServerSocket s = new ServerSocket(0);
        String closed = "http://127.0.0.1:" + s.getLocalPort() + "/poi/route";
        s.close();
        longPress(120, 200);
        // Set only after the long press, so the directions request alone goes to the closed port.
        GlobalClass.setDirectionsHostname(closed);
        try {
            app.click(R.id.directionSelectBtn);
            app.until(() -> "Không thể tải dữ liệu dẫn đường vào lúc này".equals(app.lastToast()));
        } finally {
            // App.backend, the same call the setup makes, sits in finally so it runs even if the
            // wait fails.
            App.backend();
        }
        // A failed route leaves no lines, no pinned item and a hidden direction frame.
        assertEquals(0, routeLines());
        assertNull(maps().pinItem);
        assertEquals(View.GONE, visibility(R.id.frameDirection));
    }

    @Test
    public void sharingThePointGivesItsLinkAndEndsCreateMode() throws Exception {
        startAt(10.0452, 105.7469);
        longPress(120, 200);
        // The centre is read before sharing; it is the long-pressed point.
        LatLng c = maps().mapView.getCenter();
        app.click(R.id.shareSelectBtn);
        // Sharing closes the point's frame and clears pinItem before any way is picked.
        assertEquals(View.GONE, visibility(R.id.frameCustomMarker));
        assertNull(maps().pinItem);
        // Way 3 starts a chooser, so the send intent is read from EXTRA_INTENT; its link is /s/l/
        // followed by longitude, then latitude.
        app.pick(3);
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Chi tiết: " + GlobalClass.getHostname() + "/s/l/" + c.getLongitude() + "/" + c.getLatitude(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri shot = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(shot.getPath()).length() > 0);
        assertFalse(maps().mapView.getDefaultMarkerList().contains(maps().pinItem));
    }
}
