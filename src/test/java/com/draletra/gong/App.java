package com.draletra.gong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.Marker;

import global.GlobalClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import widgets.MyItem;

/**
 * Runs the app as it starts on a device: the backend stand-in (stubs/server) in a child JVM on loopback,
 * the app pointed at it, FlashScreen launched and its 3 s splash handing over to StartActivity.
 */
public final class App {
    public final List<String> toasts = new ArrayList<String>();
    public StartActivity activity;
    public ActivityController<StartActivity> controller;
    private int seenToasts;

    /** Starts the stand-in once per JVM (its ports are kept in system properties) and points the app at it. */
    public static String backend() throws Exception {
        // The ports live in system properties, so a later call in this JVM, or -Dstub.http and
        // -Dstub.socket given on the command line, reuses that process instead of launching
        // another.
        if (System.getProperty("stub.http") == null) {
            // The child runs on this JVM's own java binary and class path, so it finds
            // stubserver.StubServer among the test classes.
            ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "stubserver.StubServer");
            // Its stderr joins ours, while stdout stays piped for the READY line, which has to be
            // the child's first line of output.
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            final Process p = pb.start();
            // Blocks until the child prints a line; a child that exits first gives null, and the
            // start fails.
            String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            if (line == null || !line.startsWith("READY")) {
                throw new IllegalStateException("backend stand-in did not start: " + line);
            }
            // The child lives as long as this JVM, not one test, and is destroyed at JVM exit.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    p.destroy();
                }
            });
            // Both ports come from the one READY line, e.g. "READY http=41234 socket=41235" gives
            // 41234 and 41235. A line without "http=" is left whole by replaceAll.
            System.setProperty("stub.http", line.replaceAll(".*http=(\\d+).*", "$1"));
            System.setProperty("stub.socket", line.replaceAll(".*socket=(\\d+).*", "$1"));
        }
        String host = "http://127.0.0.1:" + System.getProperty("stub.http");
        GlobalClass.setHostname(host);
        GlobalClass.setDirectionsHostname(host + "/poi/route");
        GlobalClass.setSocketHostname("http://127.0.0.1:" + System.getProperty("stub.socket"));
        return host;
    }

    /** Posts a form to the stand-in's API directly (test set-up only), with an optional token. */
    public static JSONObject post(String path, String token, String... keyValues) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(GlobalClass.getHostname() + "/api" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        StringBuilder body = new StringBuilder();
        // keyValues alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key. Only values are URL-encoded; keys go in as written.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        // A rejected post makes getInputStream throw, so a failed set-up step fails the test
        // rather than passing silently.
        return read(c);
    }

    /** Reads path (with its query) from the stand-in's API, e.g. a marker as it holds it now. */
    public static JSONObject get(String path) throws Exception {
        return read(new URL(GlobalClass.getHostname() + "/api" + path).openConnection());
    }

    private static JSONObject read(URLConnection c) throws Exception {
        // The \A delimiter makes next() return the whole body; an empty body throws
        // NoSuchElementException.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /** Registers a fresh user at the stand-in and returns its token. */
    public static String newUser(String name) throws Exception {
        String user = name + System.nanoTime();
        return post("/register", null, "username", user, "email", user + "@example.com", "password", "secret1").getString("token");
    }

    /** Launches FlashScreen, lets the splash hand over and returns once StartActivity's first loads are answered. */
    public static App start() throws Exception {
        return start(null);
    }

    public static App start(Intent extras) throws Exception {
        return start(extras, null);
    }

    /** The same start with the backend host pointed at host (null: the stand-in), e.g. a dead port. */
    public static App start(Intent extras, String host) throws Exception {
        // backend() resets the host on every start, so a host given to an earlier start does not
        // carry over.
        backend();
        if (host != null) {
            GlobalClass.setHostname(host);
        }
        // statics outlive a test in one sandbox; a new process starts out of driving mode
        GlobalClass.setDrivingBoard(false);
        App app = new App();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // the launch intent carries the extras, as a link that opens the app does
        FlashScreen splash = Robolectric.buildActivity(FlashScreen.class, extras).setup().get();
        // Advancing the looper clock the splash's 3 s fires its hand-over; getNextStartedActivity
        // gives the intent it started, or null if none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // StartActivity is built from the splash's own intent, so launch extras reach it only as
        // the splash passes them on.
        app.controller = Robolectric.buildActivity(StartActivity.class, next).setup();
        app.activity = app.controller.get();
        app.idle(1500);
        return app;
    }

    /** Runs the main looper (with the clock) and the background work for about ms milliseconds. */
    public void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds, failing after 10 s. */
    public void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each step, so one already true returns without running
        // the app at all.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; toasts: " + toasts);
            }
            step();
        }
    }

    private void step() throws Exception {
        // Each step moves the looper clock 50 ms but real time only about 20 ms plus the work, so
        // delayed app messages come sooner than on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // seenToasts counts toasts already copied, so only new ones are appended, in the order
        // shown. Clearing toasts does not reset it, so cleared toasts never come back.
        for (; seenToasts < shown.size(); seenToasts++) {
            toasts.add(text(shown.get(seenToasts)));
        }
        Thread.sleep(20);
    }

    private static String text(Toast t) {
        View v = t.getView();
        // Toasts built on the app's layout carry their text in like_popup_tv. Others fall back to
        // the shadow's latest toast text, which is the newest toast's, not necessarily t's.
        TextView tv = v == null ? null : (TextView) v.findViewById(R.id.like_popup_tv);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether the progress bar under the top bar is running. */
    public boolean busy() {
        // Reads the private "animating" field by reflection; this throws if the field is absent.
        return ReflectionHelpers.<Boolean>getField(activity.progressBar, "animating");
    }

    public String lastToast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** The app's preferences file, where it keeps its settings and account. */
    public static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The file is named after the package, and it has to be the file
        // the app itself opens.
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0);
    }

    /** Marks these hints (helpViewed, helpLongPress, ...) seen, as accepting them does. */
    public static void seen(String... keys) {
        SharedPreferences.Editor e = prefs().edit();
        for (String k : keys) {
            e.putBoolean(k, true);
        }
        // commit() writes synchronously, so the values are in place before an activity started
        // afterwards reads them.
        e.commit();
    }

    /** Logged in with this token: the keys LoginTask stores that the jobs read. */
    public static void login(String token) {
        prefs().edit().putBoolean("isLoggedIn", true).putString("token", token).commit();
    }

    /** Latitude d metres north of lat (half a metre more, so the app's truncated metres give d). */
    public static String north(double lat, double d) {
        // 111195.08 is metres per degree of latitude. E.g. north(10.86, 300) = 10.86 + 300.5 /
        // 111195.08 ≈ 10.8627025, and 300.5 m truncates to 300.
        return String.valueOf(lat + (d + 0.5) / 111195.08);
    }

    /** The text a TextView of the activity shows, null without that view. */
    public String text(int id) {
        TextView v = (TextView) activity.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Taps row i of the list (R.id.list_item) in the dialog shown last. */
    public void pick(int i) throws Exception {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item);
        // A row view is built from the adapter; position and id are both passed as i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle(300);
    }

    /** The marker with this id on the map, or null. */
    public MyItem item(String id) {
        // Every marker in the default list is cast to MyItem; one of another class throws
        // ClassCastException.
        for (Marker m : ((MapsFragment) activity.mapFragment).mapView.getDefaultMarkerList()) {
            if (((MyItem) m).getId().equals(id)) {
                return (MyItem) m;
            }
        }
        return null;
    }

    public ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Gives the platform a position fix, as a device's GPS would. */
    public void moveTo(double lat, double lng, float bearing) throws Exception {
        moveTo(lat, lng, bearing, 0);
    }

    public void moveTo(double lat, double lng, float bearing, float speed) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setBearing(bearing);
        l.setSpeed(speed);
        l.setAccuracy(5);
        // Both clocks are stamped with now, so no fix is older than one given before it.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(300);
    }

    public void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        idle(300);
    }

    /** Draws the window as it is now, as the screen shows before a touch (the map takes its projection from it). */
    public Bitmap frame() {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the window as it is now into a PNG file and returns the file. */
    public File screenshot(String name) throws Exception {
        Bitmap bitmap = frame();
        // The directory comes from -Dscreenshot.dir (default target) and must exist; an earlier
        // shot of the same name is overwritten.
        File file = new File(System.getProperty("screenshot.dir", "target"), name + ".png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
