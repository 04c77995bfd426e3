/*
 * Robolectric tests of the settings panels on a fixed 360 by 640 dp screen, run as a user created
 * before each test. The two warning tests post markers north of a start point with App.post,
 * change a setting by touch, drive past the markers with app.moveTo and check the driving banner,
 * the distance text and the notification. The map test checks that a new tile source replaces the
 * old one without moving the centre. Each test then starts the app again and checks that the
 * setting was kept.
 */
package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.tileprovider.tilesource.ITileLayer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The warning switch and distance, the warning types and the map setting of the settings panels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WarningSettingsTest {
    /**
     * Replaced at each App.start, so view() always reads the latest activity.
     */
    App app;
    /**
     * The new user's token, sent with each marker the tests post.
     */
    String token;

    @Before
    public void helpSeen() throws Exception {
        // These hint keys count as seen, so the hint sequences do not start during the tests.
        App.seen("helpViewed", "helpLongPress", "helpDriving");
        App.backend();
        token = App.newUser("warn");
    }

    private View view(int id) {
        return app.activity.findViewById(id);
    }

    private boolean bannerShown() {
        return view(R.id.noti_border).getVisibility() == View.VISIBLE;
    }

    /** Drags a seek bar's thumb with the finger to the far left (false) or far right (true). */
    private void drag(int id, boolean right) throws Exception {
        // Starts at the bar's centre and ends 50 px past an edge, so the progress clamps at its
        // minimum or maximum; for a 300 px bar the touch goes 150, 250, 350 to the right or 150,
        // 50, -50 to the left.
        SeekBar bar = (SeekBar) view(id);
        float y = bar.getHeight() / 2f, from = bar.getWidth() / 2f, to = right ? bar.getWidth() + 50 : -50;
        long t = SystemClock.uptimeMillis();
        // The events are 50 ms apart, and the wait after the up lets the listener's result show.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to, y, 0));
        app.idle(300);
    }

    private void drive(double lat, double lng) throws Exception {
        app.moveTo(lat, lng, 0, 10);
    }

    @Test
    public void warningSwitchAndDistanceAreKeptAndUsedWhileDriving() throws Exception {
        // The marker is put 1300 m north of this start point.
        double lat = 11.0000, lng = 106.8000;
        App.post("/markers", token, "type", "CA", "name", "Công an", "lat", App.north(lat, 1300), "lng", "106.8");
        app = App.start();
        app.click(R.id.avatarBorder);
        // 500 m is the distance before any change; a drag to the right end gives 2000 m.
        assertEquals("500 m", app.text(R.id.kmSeek));
        drag(R.id.seekbar, true);
        assertEquals("2000 m", app.text(R.id.kmSeek));
        app.click(R.id.btnToggle);
        // Switching warnings off disables the bar, so the drag to the left must leave 2000 m.
        assertFalse(view(R.id.seekbar).isEnabled());
        drag(R.id.seekbar, false);
        assertEquals("2000 m", app.text(R.id.kmSeek));
        app.click(R.id.avatarBorder);

        // Off: the marker 1.3 km ahead lies within the 2 km set, yet nothing warns.
        app.click(R.id.driverBtn);
        drive(lat, lng);
        // A fixed wait rather than until, because the check is that neither banner nor
        // notification appears.
        app.idle(2500);
        assertFalse(bannerShown());
        assertTrue(app.notifications().getAllNotifications().isEmpty());
        app.click(R.id.driverBtn);

        app.click(R.id.avatarBorder);
        app.click(R.id.btnToggle);
        assertTrue(view(R.id.seekbar).isEnabled());
        app.click(R.id.avatarBorder);
        app.click(R.id.driverBtn);
        drive(lat, lng);
        // Switched on again, the distance text reaches 1300m, and the notification gives the
        // marker's name and the same distance.
        app.until(() -> "1300m".equals(app.text(R.id.distanceDriving)));
        assertTrue(bannerShown());
        assertEquals("Công an cách khoảng 1300 m", shadowOf(app.notifications().getNotification(0)).getContentText().toString());
        app.click(R.id.driverBtn);

        // Back to 500 m: the search reaches 1 km, the marker is out of range.
        app.click(R.id.avatarBorder);
        drag(R.id.seekbar, false);
        assertEquals("500 m", app.text(R.id.kmSeek));
        app.click(R.id.avatarBorder);
        app.click(R.id.driverBtn);
        drive(lat, lng);
        app.idle(2500);
        assertFalse(bannerShown());
        app.click(R.id.driverBtn);

        app.click(R.id.avatarBorder);
        // Right end again while the bar is still enabled, then off; the fresh start must show both
        // kept.
        drag(R.id.seekbar, true);
        app.click(R.id.btnToggle);
        app = App.start();
        app.click(R.id.avatarBorder);
        assertEquals("2000 m", app.text(R.id.kmSeek));
        assertFalse(((ToggleButton) view(R.id.btnToggle)).isChecked());
        assertFalse(view(R.id.seekbar).isEnabled());
    }

    /**
     * Child i is the i-th row on screen; the count check in the type test makes sure all six are
     * present.
     */
    private ViewGroup row(int i) {
        return (ViewGroup) ((ViewGroup) view(R.id.list_item_notification)).getChildAt(i);
    }

    @Test
    public void warningTypeSwitchedOffIsKeptAndNoLongerWarns() throws Exception {
        double lat = 11.0500, lng = 106.8000;
        // The CA marker goes 300 m north of the start and the TD marker 600 m.
        App.post("/markers", token, "type", "CA", "name", "Công an", "lat", App.north(lat, 300), "lng", "106.8");
        App.post("/markers", token, "type", "TD", "name", "Tắc đường", "lat", App.north(lat, 600), "lng", "106.8");
        app = App.start();
        app.click(R.id.setting_notification);
        assertEquals(View.VISIBLE, view(R.id.notification_fragment).getVisibility());
        // Expected order of the six rows, with their names and icons; each switch starts on.
        String[] names = {"Công an", "Tắc đường", "Ngập lụt", "Bắn tốc độ", "Giảm tốc độ", "Camera GT"};
        int[] icons = {R.drawable.icc_congan, R.drawable.icc_tacduong, R.drawable.icc_lulut, R.drawable.icc_bantocdo,
                R.drawable.icc_giamtocdo, R.drawable.icc_phatnguoi};
        assertEquals(6, ((ViewGroup) view(R.id.list_item_notification)).getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.description)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row(i).findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
            assertTrue(((ToggleButton) row(i).findViewById(R.id.btn_warning)).isChecked());
        }
        // With the first row switched off, the 300 m marker goes unwarned, so the 600 m marker is
        // the one reported, with its icon, text and sound.
        row(0).findViewById(R.id.btn_warning).performClick();
        app.click(R.id.setting_notification);

        app.click(R.id.driverBtn);
        drive(lat, lng);
        app.until(() -> "600m".equals(app.text(R.id.distanceDriving)));
        assertEquals(R.drawable.ic_tacduong, shadowOf(((ImageView) view(R.id.iconWarning)).getDrawable()).getCreatedFromResId());
        Notification n = app.notifications().getNotification(0);
        assertEquals("Tắc đường cách khoảng 600 m", shadowOf(n).getContentText().toString());
        // The notification's sound is the packaged raw resource given as an android.resource URI.
        assertEquals("android.resource://" + app.activity.getPackageName() + "/" + R.raw.tacduong, n.sound.toString());
        app.click(R.id.driverBtn);

        app = App.start();
        app.click(R.id.setting_notification);
        // After a restart the first switch stays off and the second stays on.
        assertFalse(((ToggleButton) row(0).findViewById(R.id.btn_warning)).isChecked());
        assertTrue(((ToggleButton) row(1).findViewById(R.id.btn_warning)).isChecked());
    }

    @Test
    public void mapSettingIsKeptAndReloadsTilesInPlace() throws Exception {
        app = App.start();
        // The activity's map fragment is cast to reach its map view directly.
        MapsFragment maps = (MapsFragment) app.activity.mapFragment;
        maps.mapView.setCenter(new LatLng(11.1, 106.9));
        app.idle(300);
        // Centre and tile source are read before the change, to compare after it.
        LatLng centre = maps.mapView.getCenter();
        ITileLayer tiles = maps.mapView.getTileProvider().getTileSource();
        app.click(R.id.avatarBorder);
        drag(R.id.seekbarMap, true);
        // The far right of the map bar stores 100.
        assertEquals(100, App.prefs().getInt("mapSetting", -1));
        // A new tile source object replaces the old one, while the centre stays within 1e-6
        // degrees.
        assertNotSame(tiles, maps.mapView.getTileProvider().getTileSource());
        assertEquals(centre.getLatitude(), maps.mapView.getCenter().getLatitude(), 1e-6);
        assertEquals(centre.getLongitude(), maps.mapView.getCenter().getLongitude(), 1e-6);

        app = App.start();
        app.click(R.id.avatarBorder);
        // After a restart the bar starts at the stored 100.
        assertEquals(100, ((SeekBar) view(R.id.seekbarMap)).getProgress());
    }
}
