/*
 * Holds app-wide settings in static fields, shared by every caller through static getters and
 * setters. It keeps a list of warning types and stores each type's visibility flag and music value
 * in the app's private preferences. scanWarningSet must run before checkWarningType can find
 * anything, and refreshWarningSet writes the same keys back. Two helpers project a map point by
 * distance and bearing and turn a past timestamp into a relative-time phrase.
 */
package global;

import android.content.Context;
import android.content.SharedPreferences;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.Date;

import ui.Warning;

import utils.GATraceHandler;

public class GlobalClass extends GATraceHandler {
    private static float bearingRadius = 60.0f;
    private static String directionsHostname = "http://203.0.113.20:8087/poi/route";
    private static boolean drivingBoard = false;
    private static String email;
    private static HandlerApplication handler = new HandlerApplication();
    private static boolean homeScreen = true;
    private static String hostname = "http://maps.example";
    private static String[] listSpeed = new String[]{"40", "50", "60", "80"};
    /**
     * Raw list whose entries are cast to Warning everywhere. It stays empty until scanWarningSet
     * seeds it.
     */
    private static ArrayList listObjectWarning = new ArrayList();
    private static String name;
    private static int oldFragment = -1;
    private static String oldFragmentS = "";
    private static String socketHostname = "http://203.0.113.10";
    /**
     * Parallel to warningNames, so index i of one array pairs with index i of the other when
     * warnings are built.
     */
    private static String[] warningCodes = new String[]{"CA", "TD", "NL", "BTD", "GTD", "CMR"};
    private static String[] warningNames = new String[]{"Công an", "Tắc đường", "Ngập lụt", "Bắn tốc độ", "Giảm tốc độ", "Camera GT"};
    private static float zoomFloat;

    /**
     * Returns the list index of the first warning with this code whose show flag is set. A
     * matching warning that is hidden gives -1, the same as an unknown code.
     */
    public static int checkWarningType(String code) {
        for (int i = 0; i < listObjectWarning.size(); i++) {
            if (code.equals(((Warning) listObjectWarning.get(i)).getCode()) && ((Warning) listObjectWarning.get(i)).isShow()) {
                return i;
            }
        }
        return -1;
    }

    public static float getBearingRadius() {
        return bearingRadius;
    }

    public static String getDirectionsHostname() {
        return directionsHostname;
    }

    public static String getEmail() {
        return email;
    }

    public static HandlerApplication getHandler() {
        return handler;
    }

    public static String getHostname() {
        return hostname;
    }

    // Destination point on a sphere (earth radius in km) from a start point, distance and bearing.
    public static LatLng getLatLngFromDistance(LatLng point, double distance, float bearing) {
        // Bearing is in degrees. Dividing distance by 6371 treats it as kilometres and turns it
        // into a central angle in radians.
        double rad = Math.toRadians(bearing);
        double angularDistance = distance / 6371.0d;
        double lat1 = Math.toRadians(point.getLatitude());
        double lng1 = Math.toRadians(point.getLongitude());
        double lat2 = Math.asin((Math.sin(lat1) * Math.cos(angularDistance)) + ((Math.cos(lat1) * Math.sin(angularDistance)) * Math.cos(rad)));
        double lng2 = lng1 + Math.atan2((Math.sin(rad) * Math.sin(angularDistance)) * Math.cos(lat1), Math.cos(angularDistance) - (Math.sin(lat1) * Math.sin(lat2)));
        // Wraps longitude into the range from -π to π. For example, 190° becomes (190 + 540) % 360
        // − 180 = −170°.
        lng2 = ((lng2 + 3 * Math.PI) % (2 * Math.PI)) - Math.PI;
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    public static ArrayList getListObjectWarning() {
        return listObjectWarning;
    }

    public static String[] getListSpeed() {
        return listSpeed;
    }

    public static String getName() {
        return name;
    }

    public static int getOldFragment() {
        return oldFragment;
    }

    public static String getOldFragmentS() {
        return oldFragmentS;
    }

    public static String getSocketHostname() {
        return socketHostname;
    }

    public static float getZoomFloat() {
        return zoomFloat;
    }

    /**
     * Returns the position of an exact string match in listSpeed. For example, "60" gives 2 and
     * "70" gives -1.
     */
    public static int indexOfSpeed(String code) {
        for (int i = 0; i < listSpeed.length; i++) {
            if (code.equals(listSpeed[i])) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isDrivingBoard() {
        return drivingBoard;
    }

    public static boolean isHomeScreen() {
        return homeScreen;
    }

    public static void refreshWarningSet(Context context) {
        // Uses the same preference file and key prefixes that scanWarningSet reads, so values
        // saved here come back on the next scan.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        for (int i = 0; i < getListObjectWarning().size(); i++) {
            editor.putBoolean("WARNING-" + ((Warning) getListObjectWarning().get(i)).getCode(), ((Warning) getListObjectWarning().get(i)).isShow());
            editor.putString("musicWARNING-" + ((Warning) getListObjectWarning().get(i)).getCode(), ((Warning) getListObjectWarning().get(i)).getMusic());
        }
        // apply commits the whole batch at once and does not wait for the disk write to finish.
        editor.apply();
    }

    public static void scanWarningSet(Context context) {
        // Seeds one warning per code only when the list is empty, so repeated scans do not add
        // duplicates and only reload the stored values.
        if (listObjectWarning.size() == 0) {
            for (int i = 0; i < warningCodes.length; i++) {
                listObjectWarning.add(new Warning(warningNames[i], warningCodes[i], null));
            }
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A code with no stored entry defaults to shown, with null music.
        for (int j = 0; j < listObjectWarning.size(); j++) {
            ((Warning) getListObjectWarning().get(j)).setShow(sharedPreferences.getBoolean("WARNING-" + ((Warning) listObjectWarning.get(j)).getCode(), true));
            ((Warning) getListObjectWarning().get(j)).setMusic(sharedPreferences.getString("musicWARNING-" + ((Warning) listObjectWarning.get(j)).getCode(), null));
        }
    }

    public static void setBearingRadius(float _bearingRadius) {
        bearingRadius = _bearingRadius;
    }

    public static void setDirectionsHostname(String directionsHostname) {
        GlobalClass.directionsHostname = directionsHostname;
    }

    public static void setDrivingBoard(boolean _drivingBoard) {
        drivingBoard = _drivingBoard;
    }

    public static void setEmail(String email) {
        GlobalClass.email = email;
    }

    public static void setHomeScreen(boolean _homeScreen) {
        homeScreen = _homeScreen;
    }

    public static void setHostname(String hostname) {
        GlobalClass.hostname = hostname;
    }

    public static void setName(String name) {
        GlobalClass.name = name;
    }

    public static void setOldFragment(int oldFragment) {
        GlobalClass.oldFragment = oldFragment;
    }

    public static void setOldFragmentS(String oldFragment) {
        oldFragmentS = oldFragment;
    }

    public static void setSocketHostname(String socketHostname) {
        GlobalClass.socketHostname = socketHostname;
    }

    public static void setZoomFloat(float _zoomFloat) {
        zoomFloat = _zoomFloat;
    }

    public static String timeElapsedString(long time) {
        // The elapsed time is in milliseconds. A timestamp at or after the current time gives a
        // value below 1 and returns the first phrase.
        long intervan = new Date().getTime() - time;
        if (intervan < 1) {
            return "vừa xong";
        }
        // Each check uses integer division by the next unit. For example, 90,000 ms is 90 seconds,
        // which is not under 60, so it becomes 1 minute.
        if (intervan / 1000 < 60) {
            return (intervan / 1000) + " giây trước";
        }
        if ((intervan / 1000) / 60 < 60) {
            return ((intervan / 1000) / 60) + " phút trước";
        }
        if (((intervan / 1000) / 60) / 60 < 24) {
            return (((intervan / 1000) / 60) / 60) + " giờ trước";
        }
        // Anything under 15 whole days is reported in days. Older times fall through to a calendar
        // date.
        if ((((intervan / 1000) / 60) / 60) / 24 < 15) {
            return ((((intervan / 1000) / 60) / 60) / 24) + " ngày trước";
        }
        Date date = new Date(time);
        // Date's month is zero-based and its year counts from 1900, hence the +1 and +1900. The
        // result is day/month/year with no zero padding.
        return date.getDate() + "/" + (date.getMonth() + 1) + "/" + (date.getYear() + 1900);
    }
}
