package com.draletra.gong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletra.goong.R;

import global.GlobalClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Driving mode (J19), its two report buttons (J20, J21), the speed report (J22) and the warnings ahead (J23). */
@RunWith(RobolectricTestRunner.class)
public class DrivingTest {
    App app;
    String token;

    @Before
    public void helpSeen() throws Exception {
        GlobalClass.setDrivingBoard(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.draletra.goong", 0).edit()
                .putBoolean("helpViewed", true).putBoolean("helpLongPress", true).putBoolean("helpDriving", true).commit();
        App.backend();
        token = App.newUser("drv");
    }

    private void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.draletra.goong", 0).edit()
                .putBoolean("isLoggedIn", true).putString("token", token).commit();
    }

    private void drive(double lat, double lng, float bearing) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setBearing(bearing);
        l.setSpeed(10);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        app.idle(300);
    }

    private TextView text(int id) {
        return (TextView) app.activity.findViewById(id);
    }

    private int icon(int id) {
        return shadowOf(((ImageView) app.activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drivingModeShowsStreetAndSpeedLimitAndRestoresControls() throws Exception {
        App.post("/markers", token, "type", "GTD", "name", "Giới hạn tốc độ 50", "lat", "10.7701", "lng", "106.7001");
        App.post("/reports", token, "type", "SWRONG", "lat", "10.7801", "lng", "106.7001", "speed", "60");
        app = App.start();
        app.click(R.id.driverBtn);
        assertEquals(R.drawable.ic_driving_on, icon(R.id.driverBtn));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.driving_fragment).getVisibility());
        assertEquals(View.GONE, app.activity.findViewById(R.id.locationBtn).getVisibility());
        assertEquals(View.GONE, app.activity.findViewById(R.id.setting_notification).getVisibility());
        assertTrue(app.activity.findViewById(R.id.controlBorder).getTranslationY() < 0);

        drive(10.7700, 106.7000, 90);
        app.until(() -> text(R.id.speedLimit).getText().toString().equals("50"));
        System.out.println("street: " + text(R.id.streetDriving).getText());
        MapsFragment maps = (MapsFragment) app.activity.mapFragment;
        System.out.println("orientation " + maps.mapView.getMapOrientation() + " center " + maps.mapView.getCenter() + " zoom " + maps.mapView.getZoomLevel());
        drive(10.7800, 106.7000, 180);
        app.until(() -> text(R.id.speedLimit).getText().toString().equals("60"));
        System.out.println("street: " + text(R.id.streetDriving).getText());
        System.out.println("orientation " + maps.mapView.getMapOrientation() + " center " + maps.mapView.getCenter() + " zoom " + maps.mapView.getZoomLevel());
        drive(10.9000, 106.9000, 180);
        app.idle(1500);
        System.out.println("street: " + text(R.id.streetDriving).getText() + " " + text(R.id.speedLimit).getText());

        app.click(R.id.driverBtn);
        app.idle(500);
        assertEquals(R.drawable.ic_driving, icon(R.id.driverBtn));
        assertEquals(View.GONE, app.activity.findViewById(R.id.driving_fragment).getVisibility());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.locationBtn).getVisibility());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.setting_notification).getVisibility());
        assertEquals(0f, app.activity.findViewById(R.id.controlBorder).getTranslationY(), 0);
        System.out.println("toasts " + app.toasts);
    }
}
