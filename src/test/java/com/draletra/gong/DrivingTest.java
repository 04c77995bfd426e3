/*
 * Robolectric tests drive the app's driving mode with simulated position updates and check the
 * screen, the notifications and what the server then holds. Before each test the help keys are
 * marked seen, App.backend() is called and a fresh user token is made. Most tests post markers or
 * reports with that token before startDriving(), so the first position sent already has data
 * around it. Each test then sends positions with drive(), waits with until or idle, and asserts on
 * views, map rotation, notifications, or a query back to the server through markersAt or
 * /geo/speed-limit.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.draletra.goong.R;

import global.GlobalClass;

import android.net.Uri;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Driving mode, its two report buttons, the speed report and the warnings ahead. */
@RunWith(RobolectricTestRunner.class)
public class DrivingTest {
    /**
     * Assigned anew by startDriving in every test and null before it, so the helpers that read it
     * (drive, icon, raw, shown) may only run after startDriving.
     */
    App app;
    /**
     * Token of the user created before each test; it signs the posted fixtures and, through
     * App.login, signs the app in where a test needs it.
     */
    String token;

    /**
     * Runs before each test and before any activity exists, so the help screens count as already
     * seen and nothing covers the driving controls when they are tapped.
     */
    @Before
    public void helpSeen() throws Exception {
        App.seen("helpViewed", "helpLongPress", "helpDriving");
        App.backend();
        token = App.newUser("drv");
    }

    /**
     * Bearing is in degrees and 0 heads north; the warning tests place markers north of the start
     * point and expect them to count as ahead.
     */
    private void drive(double lat, double lng, float bearing) throws Exception {
        app.moveTo(lat, lng, bearing, 10);
    }

    private int icon(int id) {
        // Reads, through the Robolectric shadow, the resource id the ImageView's drawable was
        // created from, so it can be compared with R.drawable ids.
        return shadowOf(((ImageView) app.activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the report button before the first position fix: nothing is sent, not even at the map's fallback point. */
    private void tapBeforeAnyFix(int id) throws Exception {
        app.click(id);
        // The 700 ms idle gives any send the tap started time to reach the server before it is
        // queried.
        app.idle(700);
        assertEquals(0, markersAt(21.02778952, 105.85228443).length());
    }

    /** The markers the stand-in holds within about 50 m of a point. */
    private static JSONArray markersAt(double lat, double lng) throws Exception {
        // The box is ±0.0005 degrees: 0.0005 × 111195 ≈ 56 m north and south, slightly less east
        // and west at these latitudes (≈ 55 m at 10.8°); limit=50 caps the list.
        return App.get("/markers?north=" + (lat + 0.0005) + "&south=" + (lat - 0.0005) + "&east=" + (lng + 0.0005)
                + "&west=" + (lng - 0.0005) + "&skip=0&limit=50").getJSONArray("markers");
    }

    private Uri raw(int id) {
        // The android.resource URI form is what a notification's sound is compared against.
        return Uri.parse("android.resource://" + app.activity.getPackageName() + "/" + id);
    }

    private boolean shown(int id) {
        return app.activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void startDriving() throws Exception {
        app = App.start();
        app.click(R.id.driverBtn);
    }

    @Test
    public void drivingModeShowsStreetAndSpeedLimitAndRestoresControls() throws Exception {
        // Two fixtures: a speed-limit sign 0.0001° north and east of the first position, and a
        // report of speed 60 near the second.
        App.post("/markers", token, "type", "GTD", "name", "Giới hạn tốc độ 50", "lat", "10.7701", "lng", "106.7001");
        App.post("/reports", token, "type", "SWRONG", "lat", "10.7801", "lng", "106.7001", "speed", "60");
        startDriving();
        assertEquals(R.drawable.ic_driving_on, icon(R.id.driverBtn));
        assertTrue(shown(R.id.driving_fragment));
        assertEquals(View.GONE, app.activity.findViewById(R.id.locationBtn).getVisibility());
        assertEquals(View.GONE, app.activity.findViewById(R.id.setting_notification).getVisibility());
        // A negative translation means the control strip has moved up while driving.
        assertTrue(app.activity.findViewById(R.id.controlBorder).getTranslationY() < 0);

        MapsFragment maps = (MapsFragment) app.activity.mapFragment;
        // Bearing 90 gives map orientation -90, so the map turns against the heading; the map also
        // centres on the position at zoom 18.
        drive(10.7700, 106.7000, 90);
        app.until(() -> app.text(R.id.speedLimit).equals("50"));
        // The street is compared with what the server returns for the same point rather than with
        // a fixed name.
        assertEquals(App.get("/geo/speed-limit?lat=10.77&lng=106.7").getString("road_name"), app.text(R.id.streetDriving));
        assertEquals(-90f, maps.mapView.getMapOrientation(), 0.01);
        assertEquals(10.77, maps.mapView.getCenter().getLatitude(), 0.0001);
        assertEquals(18f, maps.mapView.getZoomLevel(), 0.01);

        drive(10.7800, 106.7000, 180);
        app.until(() -> app.text(R.id.speedLimit).equals("60"));
        assertEquals(App.get("/geo/speed-limit?lat=10.78&lng=106.7").getString("road_name"), app.text(R.id.streetDriving));
        assertEquals(-180f, maps.mapView.getMapOrientation(), 0.01);
        assertEquals(10.78, maps.mapView.getCenter().getLatitude(), 0.0001);

        // No speed data here: the stand-in says so and the last street and limit stay on screen.
        String street = app.text(R.id.streetDriving);
        // 10.95, 106.95 lies far from every fixture of this test.
        drive(10.9500, 106.9500, 180);
        // A fixed wait rather than until, since nothing is expected to change.
        app.idle(1500);
        assertEquals(street, app.text(R.id.streetDriving));
        assertEquals("60", app.text(R.id.speedLimit));

        // The second tap leaves driving mode; the checks below undo each check made on entry, and
        // the map rotation returns to 0.
        app.click(R.id.driverBtn);
        app.idle(500);
        assertEquals(R.drawable.ic_driving, icon(R.id.driverBtn));
        assertEquals(View.GONE, app.activity.findViewById(R.id.driving_fragment).getVisibility());
        assertTrue(shown(R.id.locationBtn));
        assertTrue(shown(R.id.setting_notification));
        assertEquals(0f, app.activity.findViewById(R.id.controlBorder).getTranslationY(), 0);
        assertEquals(0f, maps.mapView.getMapOrientation(), 0.01);
    }

    @Test
    public void trafficJamButtonSendsMarkerAtMyPosition() throws Exception {
        App.login(token);
        startDriving();
        // Checked before any position exists, so the tap cannot fall back on a default point.
        tapBeforeAnyFix(R.id.btnTrafficJamDriving);
        drive(10.8000, 106.7200, 0);
        app.click(R.id.btnTrafficJamDriving);
        // The toast means "location shared successfully"; waiting for it means the post has
        // finished.
        app.until(() -> "Chia sẻ địa điểm thành công".equals(app.lastToast()));
        JSONArray held = markersAt(10.8, 106.72);
        // A single marker for a single tap; its type code TD and name "Tắc đường" come from the
        // button, not from the test.
        assertEquals(1, held.length());
        assertEquals("TD", held.getJSONObject(0).getJSONObject("marker_type").getString("code"));
        assertEquals("Tắc đường", held.getJSONObject(0).getString("name"));
    }

    @Test
    public void policeButtonSendsMarkerAtMyPosition() throws Exception {
        App.login(token);
        startDriving();
        tapBeforeAnyFix(R.id.btnPoliceDriving);
        drive(10.8100, 106.7200, 0);
        app.click(R.id.btnPoliceDriving);
        app.until(() -> "Chia sẻ địa điểm thành công".equals(app.lastToast()));
        JSONArray held = markersAt(10.81, 106.72);
        assertEquals(1, held.length());
        // The police button sets type CA and the name "Công an".
        assertEquals("CA", held.getJSONObject(0).getJSONObject("marker_type").getString("code"));
        assertEquals("Công an", held.getJSONObject(0).getString("name"));
    }

    @Test
    public void reportButtonsNeedLoginAndAReachableServer() throws Exception {
        startDriving();
        drive(10.8200, 106.7200, 0);
        // No App.login yet, so each button stops at the toast asking the user to log in.
        app.click(R.id.btnTrafficJamDriving);
        assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", app.lastToast());
        // Clearing the toasts makes the next lastToast come from the second tap alone.
        app.toasts.clear();
        app.click(R.id.btnPoliceDriving);
        assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", app.lastToast());
        assertEquals(0, markersAt(10.82, 106.72).length());

        App.login(token);
        // The hostname lives in static GlobalClass state, so it is saved here and restored in
        // finally; otherwise later tests would talk to the dead address too.
        String host = GlobalClass.getHostname();
        // Port 1 on the loopback address, where nothing is expected to answer.
        GlobalClass.setHostname("http://127.0.0.1:1");
        try {
            app.click(R.id.btnTrafficJamDriving);
            // "Mất kết nối !" means the connection was lost.
            app.until(() -> "Mất kết nối !".equals(app.lastToast()));
            app.toasts.clear();
            app.click(R.id.btnPoliceDriving);
            app.until(() -> "Mất kết nối !".equals(app.lastToast()));
        } finally {
            GlobalClass.setHostname(host);
        }
        // Neither the refused taps nor the failed sends left a marker.
        assertEquals(0, markersAt(10.82, 106.72).length());
    }

    @Test
    public void speedLimitPopupReportsAnotherSpeed() throws Exception {
        // Posted before login; it gives a limit of 40 at the point driven to below.
        App.post("/reports", token, "type", "SWRONG", "lat", "10.83", "lng", "106.72", "speed", "40");
        App.login(token);
        startDriving();
        drive(10.8300, 106.7200, 0);
        app.until(() -> app.text(R.id.speedLimit).equals("40"));
        app.click(R.id.speedLimit);
        assertTrue(shown(R.id.frameReport));
        // With 40 known, the three choices offered are 50, 60 and 80.
        assertEquals("50", app.text(R.id.btnFrameReportOne));
        assertEquals("60", app.text(R.id.btnFrameReportTwo));
        assertEquals("80", app.text(R.id.btnFrameReportThree));
        app.click(R.id.btnFrameReportThree);
        app.until(() -> "Cảm ơn bạn đã phản hồi xây dựng tốc độ giới hạn!".equals(app.lastToast()));
        assertEquals(View.GONE, app.activity.findViewById(R.id.framePop).getVisibility());
        // After the report, the server gives the chosen 80 for the same point.
        assertEquals("80", App.get("/geo/speed-limit?lat=10.83&lng=106.72").getString("speed_limit"));
    }

    @Test
    public void speedReportNeedsLoginAndKeepsThePopup() throws Exception {
        startDriving();
        drive(10.8400, 106.7200, 0);
        // No limit known yet: the popup offers the first three speeds.
        app.click(R.id.speedLimit);
        // Buttons one and three show 40 and 60 when no limit is known.
        assertEquals("40", app.text(R.id.btnFrameReportOne));
        assertEquals("60", app.text(R.id.btnFrameReportThree));
        // Without login the report is refused and the popup stays open for another try.
        app.click(R.id.btnFrameReportTwo);
        assertEquals("Bạn cần đăng nhập để sử dụng chức năng này", app.lastToast());
        assertTrue(shown(R.id.framePop));
        assertTrue(shown(R.id.frameReport));
        // Tapping outside closes it.
        app.click(R.id.framePop);
        app.idle(500);
        assertEquals(View.GONE, app.activity.findViewById(R.id.frameReport).getVisibility());
    }

    @Test
    public void nearestWarningAheadShowsBannerNotificationAndDistanceCues() throws Exception {
        double lat = 10.8600, lng = 106.7400;
        // The police marker is placed 300 m and the jam 600 m north of the start, both along
        // heading 0.
        App.post("/markers", token, "type", "CA", "name", "Công an", "lat", App.north(lat, 300), "lng", "106.74", "description", "Chốt đo nồng độ cồn");
        App.post("/markers", token, "type", "TD", "name", "Tắc đường", "lat", App.north(lat, 600), "lng", "106.74", "description", "Kẹt xe");
        startDriving();
        drive(lat, lng, 0);
        // Waits for the banner and for a non-empty distance together.
        app.until(() -> shown(R.id.noti_border) && app.text(R.id.distanceDriving).length() > 0);
        // The nearer of the two markers, the police one at 300 m, is the one shown.
        assertEquals(R.drawable.ic_police, icon(R.id.iconWarning));
        assertEquals("300m", app.text(R.id.distanceDriving));
        assertEquals("Chốt đo nồng độ cồn", app.text(R.id.descriptionDriving));
        MapsFragment maps = (MapsFragment) app.activity.mapFragment;
        assertTrue(maps.mapView.getOverlays().contains(maps.warningOverlay));
        // The notification reads "Warning" / "police about 300 m away" and plays the csgt sound.
        android.app.Notification n = app.notifications().getNotification(0);
        assertEquals("Cảnh báo", shadowOf(n).getContentTitle().toString());
        assertEquals("Công an cách khoảng 300 m", shadowOf(n).getContentText().toString());
        assertEquals(raw(R.raw.csgt), n.sound);

        // 80 / 111195.08 degrees is 80 m of latitude (111195.08 m per degree), so the police
        // marker goes from 300 m to 220 m away and the 200 m cue sound is expected.
        drive(lat + 80 / 111195.08, lng, 0);
        app.until(() -> "220m".equals(app.text(R.id.distanceDriving)));
        assertEquals(raw(R.raw.cach200m), app.notifications().getNotification(0).sound);
        assertEquals(R.drawable.ic_launcher, app.notifications().getNotification(0).icon);

        // Far from both markers, the banner, the notification and the overlay all go away.
        drive(10.9700, 106.9700, 0);
        app.until(() -> !shown(R.id.noti_border));
        assertTrue(app.notifications().getAllNotifications().isEmpty());
        assertTrue(!maps.mapView.getOverlays().contains(maps.warningOverlay));
    }

    @Test
    public void onlyWarningTypesCountAndEachDistanceCueSoundsOnce() throws Exception {
        double lat = 10.9000, lng = 106.7600;
        // The sign is 160 m and the NH marker only 50 m north, yet the banner shows the sign at
        // 160 m, so the nearer NH marker does not count as a warning.
        App.post("/markers", token, "type", "GTD", "name", "Giới hạn tốc độ 50", "lat", App.north(lat, 160), "lng", "106.76");
        App.post("/markers", token, "type", "NH", "name", "Nguy hiểm", "lat", App.north(lat, 50), "lng", "106.76", "description", "Ổ gà");
        startDriving();
        drive(lat, lng, 0);
        app.until(() -> "160m".equals(app.text(R.id.distanceDriving)));
        assertEquals(R.drawable.ic_tocdo50, icon(R.id.iconWarning));
        // No description was posted, so the placeholder text "no warning information yet" appears.
        assertEquals("Chưa có thông tin cảnh báo", app.text(R.id.descriptionDriving));
        android.app.Notification n = app.notifications().getNotification(0);
        assertEquals("Giới hạn tốc độ 50 cách khoảng 160 m", shadowOf(n).getContentText().toString());
        assertEquals(raw(R.raw.chuy), n.sound);
        // Checks the vibration length, 500 ms, set when the first alert came.
        assertEquals(500, shadowOf((android.os.Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // 10 m on, the sign is 150 m away and the 100 m cue sound is set.
        drive(lat + 10 / 111195.08, lng, 0);
        app.until(() -> "150m".equals(app.text(R.id.distanceDriving)));
        final android.app.Notification cue = app.notifications().getNotification(0);
        assertEquals(raw(R.raw.cach100m), cue.sound);
        // 20 m on, at 140 m, the very same Notification object is still posted, so the cue already
        // given is not posted again.
        drive(lat + 20 / 111195.08, lng, 0);
        app.until(() -> "140m".equals(app.text(R.id.distanceDriving)));
        assertTrue(cue == app.notifications().getNotification(0));
    }
}
