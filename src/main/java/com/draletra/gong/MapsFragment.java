/*
 * Runs the map screen: a map view over a custom web tile layer, a marker set kept within the
 * visible area, the user's location drawn as a dot or bearing overlay, and spoken and notified
 * driving warnings. onCreateView must run first, because it creates mapView, the marker panels,
 * the socket and the map listeners that nearly every other method uses. Marker loads are started
 * as AsyncTasks kept in markerLoadTask. checkOutsideBox and filterMarker refresh the
 * visibleMarkers snapshot, and removeOverlappingMarkers and quickSort work on markerList. Location
 * fixes enter through onChangeLocationStart, which redraws the location overlay and may recenter
 * and rotate the map. putNotificationDriving uses warningState and soundLevel to tell a repeated
 * warning from a new one.
 */
package com.draletra.gong;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.draletra.goong.R;
import android.util.Log;
import com.mapbox.mapboxsdk.events.DelayedMapListener;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Icon;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.overlay.PathOverlay;
import com.mapbox.mapboxsdk.tileprovider.tilesource.ITileLayer;
import com.mapbox.mapboxsdk.views.MapView;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.GlobalClass;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.Address;

import utils.UserFunctions;
import utils.WebSourceTileLayerCustomer;

import widgets.MyItem;
import widgets.MyMapView;
import widgets.MyToast;

public class MapsFragment extends Fragment {

    /**
     * Passed with addMarkerType to codeToDrawItem for the icon that follows the map centre; for
     * the "GTD" type its digits choose the icon.
     */
    public String nameAddMarker;
    MyMapView mapView;
    StartActivity activity;
    /**
     * pinItem is exempt from overlap thinning and off-screen culling, and clearMarker puts it
     * back. addressItem is replaced on each goToAddress. goMyLocation uses trackedItem to decide
     * whether to zoom out.
     */
    MyItem pinItem, addressItem, trackedItem;
    Socket socket;
    String imageCapturePath, changeMarkerType, addMarkerType, markerFilterType;
    Marker selectedMarker;
    View rootView;
    /**
     * Each field keeps the last task started for its job so the next request can cancel it.
     * markerLoadTask is shared by the filter, type and warning loads.
     */
    AsyncTask markerLoadTask, shareTask, reportTask, addressTask, directionTask, customAddressTask;
    /**
     * At most one warning circle is on the map; putNotificationDriving replaces it for each new
     * warning and clearWarningRound takes it off.
     */
    RadiusCircleOverlay warningOverlay;

    ImageView moveMarkerIcon;
    AlertDialog alertDialog;
    MyToast toast;
    LatLng addMarkerPoint, changeMarkerPoint;
    LinearLayout addMarkerLayout, changeMarkerLayout;
    public MarkerInfoFragment markerInfoFragment;
    PathOverlay primaryRouteOverlay, altRouteOverlay;

    /**
     * The move and change flags pick the panel checkMarkerShare shows, and the create flag gates
     * the centre-address lookup. initialZoom forces zoom 15 on the first goMyLocation, and
     * followLocation makes location fixes recenter the map until goMyLocation clears it.
     */
    private boolean moveMarkerEnabled = false, createMarkerEnabled = false, changeMarkerEnabled = false, initialZoom, followLocation;
    /**
     * lastBearing and lastRotateTime hold the state rotatingMap uses to throttle rotation against
     * the two limits below.
     */
    private float lastBearing = 0;
    private long lastRotateTime = 0;
    private static int bearingThreshold = 60; // degrees
    private static int rotateIntervalMs = 1000; //milliseconds
    private ITileLayer tileLayer;
    private Location currentLocation;
    private LocationDotOverlay locationOverlay;
    private BearingRadiusOverlay bearingOverlay;

    private final int maxMarkerCount = 150;

    String markerFilterName = null;

    private final int warningLimit = 100;
    private final int warningStep = 50;
    private final int warningBase = 0;

    /**
     * Position text, title and code of the last warning shown; empty strings mean no warning is
     * active, so the next one counts as new.
     */
    private String[] warningState = {"", "", ""};

    ArrayList sourceTags = new ArrayList();
    ArrayList typeTags = new ArrayList();
    /**
     * While processingWarning is true, markerLoadTask is not cancelled by checkOutsideBox,
     * clearMarker or killTaskProcess, and createMarkerWarning starts nothing. addressLocked keeps
     * putAddressInfo from cancelling or replacing addressTask. drivingActive is set once a warning
     * is shown and changes the zoom rule in goMyLocation.
     */
    boolean locationReady = false, createPending = false, drivingActive = false, processingWarning = false, addressLocked = false;

    /**
     * Lowest hundred-metre band already announced for the current warning; 10 is above every band,
     * so the first band reached is spoken.
     */
    int soundLevel = 10;

    /**
     * visibleMarkers is a copy of the map's marker list and is refreshed by replacing it.
     * markersClearing is true only inside clearMarker and stops addMarker,
     * removeOverlappingMarkers and quickSort part-way.
     */
    ArrayList visibleMarkers = new ArrayList();
    boolean markersClearing = false;
    ArrayList markerList = new ArrayList();

    /**
     * Both flags start true, so the first location fix recenters the map and zooms it to at least
     * 15.
     */
    public MapsFragment()
    {
        visibleMarkers = new ArrayList();
        initialZoom = true;
        followLocation = true;
    }

    /**
     * Builds a new tile layer from the socket host with a {z}/{x}/{y} URL template, limited to
     * zoom 6 to 19. It keeps the layer in tileLayer, and reloadTile calls it again to swap in a
     * fresh copy.
     */
    private ITileLayer createTileLayer(){
        tileLayer = new WebSourceTileLayerCustomer("imap",GlobalClass.getSocketHostname() + "/imaptiles/{z}/{x}/{y}.png",getActivity())
                .setName("iMap Title")
                .setAttribution("iMap")
                .setMinimumZoomLevel(6)
                .setMaximumZoomLevel(19);
        return tileLayer;
    }

    // Drops markers that lie too close on screen to the first remaining marker, working through markerList
    Void removeOverlappingMarkers() {
        if (!markersClearing) {
            // Squared screen distance, so 10000 means 100 units apart: offsets of 60 and 79 give
            // 9841 and are removed, but 60 and 80 give exactly 10000 and are kept. At zoom 18 or
            // more the limit is 0, no distance is below it, and nothing is thinned.
            double distanceZoomArg = mapView.getZoomLevel() >= 18 ? 0 : 10000;
            // Each pass uses the first entry as the anchor, drops its close neighbours and then
            // the anchor itself, so the list is emptied unless clearing starts. Of two close
            // markers the earlier one stays, so the list order decides which survives.
            while (markerList.size() > 0 && !markersClearing) {
                Marker marker = (Marker) markerList.get(0);
                PointF point1 = marker.getPositionOnMap();
                for (int i = 1; i < markerList.size(); i++) {
                    PointF point2 = ((Marker) markerList.get(i)).getPositionOnMap();
                    double distance = (point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y);
                    // The pin test is on the anchor, not the neighbour, so an anchor at the pin's
                    // exact coordinates removes none of its neighbours.
                    if (distance < distanceZoomArg
                            && (pinItem == null || pinItem.getPoint().getLatitude() != marker.getPoint().getLatitude()
                            || pinItem.getPoint().getLongitude() != marker.getPoint().getLongitude())) {
                        // Only a showing marker is taken off the map; a hidden one just leaves the
                        // work list.
                        if (((MyItem) marker).isShowing()) {
                            mapView.removeMarker((Marker) markerList.get(i));
                            ((MyItem) markerList.get(i)).setShowing(false);
                        }
                        markerList.remove(i);
                        // Steps back so the marker that shifted into slot i is checked too.
                        i--;
                    }
                }
                markerList.remove(0);
            }
        }
        return null;
    }

    /**
     * The 150 cap is checked against visibleMarkers, which is a snapshot refreshed by
     * checkOutsideBox and filterMarker. It is not the live count held by the map.
     */
    public void addMarker(MyItem item) {
        if(visibleMarkers.size()< maxMarkerCount){
            // The item is also skipped when checkAddedItem finds a marker at the same point or
            // close on screen, or while clearMarker is running.
            if(!checkAddedItem(item) && !markersClearing)
            {
                mapView.addMarker(item);
            }
        }
    }

    public boolean canGetLocation() {
        return this.locationReady;
    }

    /**
     * Returns true as soon as any marker on the map has the same point text or lies within squared
     * screen distance 10000 of the item; at zoom 18 or more only the point match counts. Any
     * exception ends the scan with false, so the item is then treated as new.
     */
    public boolean checkAddedItem(MyItem item){
        ArrayList listMarker = mapView.getDefaultMarkerList();
        try{
            PointF point1 = item.getPositionOnMap();
            for (int i = 0; i < listMarker.size(); i ++ ){
                if(item.getPoint().toString().equals(((Marker) listMarker.get(i)).getPoint().toString())){
                    return true;
                }
                PointF point2 = ((Marker) listMarker.get(i)).getPositionOnMap();
                double distance = (point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y);
                double distanceZoomArg =  10000;
                if (mapView.getZoomLevel() >= 18){
                    distanceZoomArg = 0;
                }
                if (distance < distanceZoomArg){
                    return true;
                }
            }
        }catch (ArrayIndexOutOfBoundsException x){
        }catch (Exception|Error ex){
        }
        return false;
    }

    /**
     * Cancels the earlier lookup and blanks the text first, so a late result cannot overwrite it;
     * a new CenterAddressTask starts only in create mode.
     */
    public void checkCustomAddress() {
        if (customAddressTask != null){
            customAddressTask.cancel(true);
        }

        TextView summary = (TextView) activity.findViewById(R.id.addressCustomText);
        summary.setText("");
        if (createMarkerEnabled){
            customAddressTask = new CenterAddressTask(MapsFragment.this).execute();
        }
    }

    /**
     * Hides both panels, then shows the one for the active mode and stores the map centre as that
     * mode's point. With both modes on, both panels show and only changeMarkerPoint stays set.
     */
    public void checkMarkerShare() {
        addMarkerLayout.setVisibility(View.GONE);
        changeMarkerLayout.setVisibility(View.GONE);
        if (moveMarkerEnabled) {
            addMarkerPoint = new LatLng(mapView.getCenter().getLatitude(), mapView.getCenter().getLongitude());
            changeMarkerPoint = null;
            addMarkerLayout.setVisibility(View.VISIBLE);
        }
        if (changeMarkerEnabled) {
            addMarkerPoint = null;
            changeMarkerPoint = new LatLng(mapView.getCenter().getLatitude(), mapView.getCenter().getLongitude());
            changeMarkerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void checkOutsideBox() {
        try {
            // Starts from a fresh copy of the map's list, so a marker removed here leaves both the
            // map and the snapshot used by the 150 cap in addMarker.
            visibleMarkers = new ArrayList(mapView.getDefaultMarkerList());
            if (markerLoadTask != null && !processingWarning) {
                markerLoadTask.cancel(true);
            }
            for (int i = 0; i < visibleMarkers.size(); i++) {
                if (visibleMarkers.size() == 0) {
                    break;
                }
                LatLng point = ((Marker) visibleMarkers.get(i)).getPoint();
                // A marker at the pin's exact coordinates is kept even when it is off screen.
                if (!mapView.getBoundingBox().contains(new LatLngWrapper(MapsFragment.this, point))
                        && (pinItem == null || ((pinItem.getPoint().getLatitude() != point.getLatitude() || pinItem.getPoint().getLongitude() != point.getLongitude())))) {
                    if (((MyItem) visibleMarkers.get(i)).isShowing()) {
                        mapView.removeMarker(((Marker) visibleMarkers.get(i)));
                    }
                    visibleMarkers.remove(i);
                    // Steps back so the marker that shifted into slot i is checked too.
                    i--;
                }
            }
            mapView.postInvalidate();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The flag is raised before any removal so running sorts and thinning loops stop and addMarker
     * refuses new items. The pin is added back straight after the wipe, and the warning state is
     * reset so the next warning counts as new.
     */
    public void clearMarker() {
        markersClearing = true;
        if (markerLoadTask != null && !processingWarning) {
            markerLoadTask.cancel(true);
        }
        mapView.removeAllMarker();
        if (pinItem != null) {
            mapView.addMarker(pinItem);
        }

        clearWarningRound();
        markerList.clear();
        visibleMarkers.clear();
        markersClearing = false;
    }

    /**
     * Sent marker: its photo and point are not reused by the next one.
     */
    public void clearMarkerPending() {
        imageCapturePath = null;
        addMarkerPoint = null;
    }

    /**
     * Only disconnects; the field stays set, so openSocket can connect again with the listeners
     * from realTimeCall.
     */
    public void clearSocket() {
        if (socket != null) {
            socket = socket.disconnect();
        }
    }

    public void clearWarningRound() {
        if (warningOverlay != null) {
            mapView.getOverlays().remove(warningOverlay);
        }
        // Blanking all three entries makes the next putNotificationDriving call a new warning even
        // for the same point, title and code.
        warningState[0] = "";
        warningState[1] = "";
        warningState[2] = "";
        mapView.invalidate();
    }

    /**
     * Drops the pin and both route overlays through removePinCreate, then hides the direction
     * panel and its reload button.
     */
    public void closeDirection() {
        removePinCreate();
        activity.findViewById(R.id.frameDirection).setVisibility(View.GONE);
        activity.findViewById(R.id.reloadDirectionBtn).setVisibility(View.GONE);
    }

    /**
     * Maps a marker type code to a drawable, from the blue set when blue is true and the white set
     * otherwise. A null code, or an unknown code with blue set, keeps the blue default. An unknown
     * code in the white set ends in the final else with the white default.
     */
    public int codeToDrawItem(String arg, String name, Boolean blue) {
        int res = R.drawable.mk_nguyhiem_blue;
        if (arg != null) {
            if (blue) {
                if (arg.equals("CA")) {
                    res = R.drawable.mk_police_blue;
                } else if (arg.equals("TD")) {
                    res = R.drawable.mk_tacduong_blue;
                } else if (arg.equals("BV")) {
                    res = R.drawable.mk_benhvien_blue;
                } else if (arg.equals("ATM")) {
                    res = R.drawable.mk_cayatm_blue;
                } else if (arg.equals("NL")) {
                    res = R.drawable.mk_lulut_blue;
                } else if (arg.equals("TN")) {
                    res = R.drawable.mk_tainan_blue;
                } else if (arg.equals("NH")) {
                    res = R.drawable.mk_nguyhiem_blue;
                } else if (arg.equals("BTD")) {
                    res = R.drawable.mk_bantocdo_blue;
                } else if (arg.equals("GR")) {
                    res = R.drawable.mk_gara_blue;
                } else if (arg.equals("DX")) {
                    res = R.drawable.mk_gara_blue;
                } else if (arg.equals("XD")) {
                    res = R.drawable.mk_cayxang_blue;
                } else if (arg.equals("GTD")) {
                    // The regex removes every run of characters other than '-', '?' and digits, so
                    // a name with "60 km/h" becomes "60". A result such as "50-60", or a value not
                    // listed, keeps the generic limit icon.
                    String stringInt = name.replaceAll("[^-?0-9]+", "");
                    stringInt = stringInt.trim();
                    res = R.drawable.mk_gioihantocdo_blue;
                    if (stringInt.length() > 0) {
                        if (stringInt.equals("30")) {
                            res = R.drawable.mk_tocdo30_blue;
                        } else if (stringInt.equals("35")) {
                            res = R.drawable.mk_tocdo35_blue;
                        } else if (stringInt.equals("40")) {
                            res = R.drawable.mk_tocdo40_blue;
                        } else if (stringInt.equals("50")) {
                            res = R.drawable.mk_tocdo50_blue;
                        } else if (stringInt.equals("60")) {
                            res = R.drawable.mk_tocdo60_blue;
                        } else if (stringInt.equals("70")) {
                            res = R.drawable.mk_tocdo70_blue;
                        } else if (stringInt.equals("80")) {
                            res = R.drawable.mk_tocdo80_blue;
                        } else if (stringInt.equals("100")) {
                            res = R.drawable.mk_tocdo100_blue;
                        }
                    }
                } else if (arg.equals("CMR")) {
                    res = R.drawable.mk_phatnguoi_blue;
                } else if (arg.equals("CNC")) {
                    res = R.drawable.mk_camdinguocchieu_blue;
                } else if (arg.equals("CQD")) {
                    res = R.drawable.mk_camquaydau_blue;
                } else if (arg.equals("CRP")) {
                    res = R.drawable.mk_camrephai_blue;
                } else if (arg.equals("CRT")) {
                    res = R.drawable.mk_camretrai_blue;
                } else if (arg.equals("OCRT")) {
                    res = R.drawable.mk_camretraioto_blue;
                } else if (arg.equals("OCRP")) {
                    res = R.drawable.mk_camrephaioto_blue;
                } else if (arg.equals("OC")) {
                    res = R.drawable.mk_camoto_blue;
                } else if (arg.equals("OCV")) {
                    res = R.drawable.mk_camvuot_blue;
                }
            } else {
                if (arg.equals("CA")) {
                    res = R.drawable.mk_police_white;
                } else if (arg.equals("TD")) {
                    res = R.drawable.mk_tacduong_white;
                } else if (arg.equals("BV")) {
                    res = R.drawable.mk_benhvien_white;
                } else if (arg.equals("ATM")) {
                    res = R.drawable.mk_cayatm_white;
                } else if (arg.equals("NL")) {
                    res = R.drawable.mk_lulut_white;
                } else if (arg.equals("TN")) {
                    res = R.drawable.mk_tainan_white;
                } else if (arg.equals("NH")) {
                    res = R.drawable.mk_nguyhiem_white;
                } else if (arg.equals("BTD")) {
                    res = R.drawable.mk_bantocdo_white;
                } else if (arg.equals("GR")) {
                    res = R.drawable.mk_gara_white;
                } else if (arg.equals("DX")) {
                    res = R.drawable.mk_gara_white;
                } else if (arg.equals("XD")) {
                    res = R.drawable.mk_cayxang_white;
                } else if (arg.equals("GTD")) {
                    // Same digit extraction as the blue branch, choosing from the white icons.
                    String stringInt = name.replaceAll("[^-?0-9]+", "");
                    stringInt = stringInt.trim();
                    res = R.drawable.mk_gioihantocdo_white;
                    if (stringInt.length() > 0) {
                        if (stringInt.equals("30")) {
                            res = R.drawable.mk_tocdo30_white;
                        } else if (stringInt.equals("35")) {
                            res = R.drawable.mk_tocdo35_white;
                        } else if (stringInt.equals("40")) {
                            res = R.drawable.mk_tocdo40_white;
                        } else if (stringInt.equals("50")) {
                            res = R.drawable.mk_tocdo50_white;
                        } else if (stringInt.equals("60")) {
                            res = R.drawable.mk_tocdo60_white;
                        } else if (stringInt.equals("70")) {
                            res = R.drawable.mk_tocdo70_white;
                        } else if (stringInt.equals("80")) {
                            res = R.drawable.mk_tocdo80_white;
                        } else if (stringInt.equals("100")) {
                            res = R.drawable.mk_tocdo100_white;
                        }
                    }
                } else if (arg.equals("CMR")) {
                    res = R.drawable.mk_phatnguoi_white;
                } else if (arg.equals("CNC")) {
                    res = R.drawable.mk_camdinguocchieu_white;
                } else if (arg.equals("CQD")) {
                    res = R.drawable.mk_camquaydau_white;
                } else if (arg.equals("CRP")) {
                    res = R.drawable.mk_camrephai_white;
                } else if (arg.equals("CRT")) {
                    res = R.drawable.mk_camretrai_white;
                } else if (arg.equals("OCRT")) {
                    res = R.drawable.mk_camretraioto_white;
                } else if (arg.equals("OCRP")) {
                    res = R.drawable.mk_camrephaioto_white;
                } else if (arg.equals("OC")) {
                    res = R.drawable.mk_camoto_white;
                } else if (arg.equals("DX")) {
                    res = R.drawable.mk_gara_white;
                } else if (arg.equals("OCV")) {
                    res = R.drawable.mk_camvuot_white;
                } else {
                    res = R.drawable.mk_nguyhiem_white;
                }
            }
        }
        return res;
    }

    /**
     * Cancels the toast and any pending load, then runs MarkerRefreshRunnable 500 ms later on the
     * calling thread's Looper, which the new Handler needs.
     */
    public void createMarkerAll() {
        toast.cancel();
        killTaskProcess();
        Handler handler = new Handler();
        handler.postDelayed(new MarkerRefreshRunnable(MapsFragment.this), 500);
    }

    public void createMarkerDefault(){
        // Stored in markerLoadTask so killTaskProcess, checkOutsideBox, clearMarker and
        // onDestroyView can cancel it.
        markerLoadTask = new MarkerTypeLoadTask(MapsFragment.this).execute();
    }

    public void createMarkerFilter() {
        markerLoadTask = new MarkerLoadTask(MapsFragment.this).execute();
    }

    /**
     * Does nothing while a warning load is being processed; any exception, such as one from a
     * detached fragment, is swallowed.
     */
    public void createMarkerWarning(){
        try{
            if (!processingWarning) {
                SharedPreferences pref = getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                markerLoadTask = new WarningLoadTask(MapsFragment.this, pref).execute();
            }
        }catch (Exception ex) {

        }
    }

    /**
     * Removes both location overlays before adding one, so at most one of the two is on the map;
     * with no fix yet, both are removed and nothing is drawn.
     */
    public void drawBearingRecF() {
        if (bearingOverlay != null) {
            mapView.getOverlays().remove(bearingOverlay);
        }

        if (locationOverlay != null) {
            mapView.getOverlays().remove(locationOverlay);
        }

        if (currentLocation != null) {
            bearingOverlay = new BearingRadiusOverlay(MapsFragment.this, currentLocation);
            mapView.getOverlays().add(bearingOverlay);
            mapView.postInvalidate();
        }
    }

    /**
     * Same as drawBearingRecF but adds the plain dot overlay, used outside the driving board.
     */
    public void drawLocationRecF() {
        if (bearingOverlay != null) {
            mapView.getOverlays().remove(bearingOverlay);
        }

        if (locationOverlay != null) {
            mapView.getOverlays().remove(locationOverlay);
        }

        if (currentLocation != null) {
            locationOverlay = new LocationDotOverlay(MapsFragment.this, currentLocation);
            mapView.getOverlays().add(locationOverlay);
            mapView.postInvalidate();
        }
    }

    public void drivingMode(View v, boolean visible){
        ((DrivingFragment) activity.drivingFragment).onLoad(v, visible);
    }

    public void filterMarker() {
        // SortMarkersRunnable is called with run(), so it works on the calling thread and finishes
        // before this method returns.
        visibleMarkers = new ArrayList(mapView.getDefaultMarkerList());
        new SortMarkersRunnable(MapsFragment.this).run();
    }

    /**
     * Fades linearly from 255 at published_at to 0 at expired_at, in whole minutes. Published
     * 10:00 and expiring 12:00 gives last 120; at 11:00 start is 60, (int)(60*255.0/120) is 127,
     * and alpha is 128. After expiry alpha is negative and 0 is returned. Before publication it
     * exceeds 255 and is returned as it is. A parse failure returns 255, because result drops to 0
     * only after both dates parse.
     */
    public int getAlpha(JSONObject item){
        int result = 255;
        SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateF.setTimeZone(TimeZone.getTimeZone("ICT"));
        try {
            // Only the first 28 characters are parsed, so the text must match the pattern with a
            // numeric zone offset, e.g. 2000-01-01T00:00:00.000+0700. Strings shorter than 28
            // characters throw and leave 255.
            Date pDate = dateF.parse(item.getString("published_at").substring(0, 28));
            Date eDate = dateF.parse(item.getString("expired_at").substring(0, 28));
            long start = (new Date().getTime() - pDate.getTime())/1000/60;
            long last = (eDate.getTime() - pDate.getTime())/1000/60;
            int alpha = 255 - (int)((start*255.0)/last);
            result = 0;
            if (alpha >= 0){
                Log.e("MAI HOA ALPHA", alpha + "-" + last + "-" + start);
                result = alpha;
            }
        }
        catch (Exception ex) {
        }
        return result;
    }

    /**
     * Returns 0 before the first fix, because currentLocation is still null then.
     */
    public float getBearing() {
        if (!canGetLocation()) {
            return 0;
        }
        return currentLocation.getBearing();
    }

    /**
     * Before any fix, returns the fixed fallback point so callers always get a position.
     */
    public LatLng getMyLocation() {
        if (currentLocation == null) {
            return new LatLng(21.02778952, 105.85228443);
        }
        return new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    /**
     * Six codes have their own sound; every other code gets the default sound.
     */
    public int getSound(String code) {
        int res;
        switch (code){
            case "CA":
                res = R.raw.csgt;
                break;
            case "TD":
                res = R.raw.tacduong;
                break;
            case "NL":
                res = R.raw.ngaplut;
                break;
            case "NH":
                res = R.raw.nguyhiem;
                break;
            case "BTD":
                res = R.raw.bantocdo;
                break;
            case "CMR":
                res = R.raw.camera;
                break;
            default:
                res = R.raw.chuy;
        }
        return res;
    }

    /**
     * Does nothing until a fix has arrived. Clearing followLocation means later fixes recenter
     * only on the driving board. On the board, zoom goes to 18 when no warning is active and zoom
     * is below 18, or out to 15 when the tracked item is off screen during a warning. Elsewhere
     * zoom goes to 15 when below it or on the first call.
     */
    public void goMyLocation() {
        if (!canGetLocation()) {
            return;
        }
        followLocation = false;
        rotatingMap();
        if (GlobalClass.isDrivingBoard()) {
            if (!drivingActive && mapView.getZoomLevel() < 18)
                mapView.getController().setZoomAnimated(18, getMyLocation(), true, false);
            else if (drivingActive && trackedItem != null && !mapView.getBoundingBox().contains(trackedItem.getPoint())){
                mapView.getController().setZoomAnimated(15, getMyLocation(), true, true);
            }
        } else {
            if (mapView.getZoomLevel() < 15 || initialZoom == true) {
                mapView.getController().setZoomAnimated(15, getMyLocation(), true, false);
            }
        }
        mapView.getController().animateTo(getMyLocation());
        // On the driving board this starts a speed-limit lookup for the new position.
        putAddressInfo(getMyLocation());
        initialZoom = false;
    }

    public void goToAddress(Address address){
        // Only one address marker is kept: the old one comes off before the new one goes on at
        // zoom 18.
        if (addressItem != null) {
            mapView.removeMarker(addressItem);
        }
        addressItem = new MyItem(mapView, address.getPosition(), address.getName(), "ADDRESS");
        addressItem.setIcon(new Icon(getResources().getDrawable(R.drawable.mk_routing)));
        mapView.addMarker(addressItem);
        mapView.getController().setZoomAnimated(18);
        mapView.getController().animateTo(address.getPosition());
    }

    /**
     * The array holds longitude at index 0 and latitude at index 1. The old pin and routes are
     * cleared first, then a route is requested to the new pin.
     */
    public void gotoShareCustomer(JSONArray item) {
        removePinCreate();
        try {
            Double lat = item.getDouble(1);
            Double lng = item.getDouble(0);
            LatLng newPoint = new LatLng(lat, lng);
            mapView.getController().animateTo(newPoint);
            pinItem = new MyItem(mapView, newPoint, "create", "MK");
            pinItem.setIcon(new Icon(getResources().getDrawable(R.drawable.mk_routing)));
            mapView.addMarker(pinItem);
            mapView.postInvalidate();
            showDicrection();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception x) {

        }
    }

    public void gotoShareLocation(JSONObject item) {
        try {
            // lng_lat uses the same longitude-then-latitude order as gotoShareCustomer.
            JSONArray gps = item.getJSONArray("lng_lat");

            Double lat = gps.getDouble(1);
            Double lng = gps.getDouble(0);
            LatLng newPoint = new LatLng(lat, lng);
            mapView.getController().animateTo(newPoint);
            MyItem newItem = new MyItem(mapView, newPoint, item.getString("name"),
                    item.getJSONObject("marker_type").getString("code"));
            newItem.setIcon(new Icon(getResources().getDrawable(codeToDrawItem(item.getJSONObject
                    ("marker_type").getString("code"), item.getString("name"),false))));
            newItem.setId(item.getString("_id"));
            try {
                // A missing like_count counts as 0, so the marker still sorts in quickSort.
                newItem.setLikeCount(item.getInt("like_count"));
            }catch (JSONException e){
                e.printStackTrace();
                newItem.setLikeCount(0);
            }

            // addMarker can skip the marker because of the 150 cap or a close neighbour, but the
            // info panel still opens for it; any JSON error abandons the whole step silently.
            addMarker(newItem);
            markerInfoFragment.onOpen(newItem);
            mapView.postInvalidate();
        } catch (JSONException e) {

        } catch (Exception x) {

        }
    }

    /**
     * The button shows the "on" icon only when the map centre is exactly on the location (distance
     * 0); before a fix it is compared with the fallback point.
     */
    public void inMyLocation() {
        try{
            LatLng center = mapView.getCenter();
            LatLng myLocation = getMyLocation();
            ImageView imgView = (ImageView) getActivity().findViewById(R.id.locationBtn);
            double distance = center.distanceTo(myLocation);
            if (distance == 0) {
                imgView.setImageResource(R.drawable.ic_gps_on);
            } else {
                imgView.setImageResource(R.drawable.ic_gps);
            }
        }catch (Exception x){

        }
    }

    public void killTaskProcess() {
        if (markerLoadTask != null && !processingWarning) {
            markerLoadTask.cancel(true);
        }
    }

    /**
     * DelayedMapListener wraps one listener so its callbacks are held back; calling this again
     * registers every listener a second time.
     */
    public void mapListenerEvent() {
        mapView.addListener(new MapsScrollZoomListener(MapsFragment.this));
        mapView.addListener(new DelayedMapListener(new MapScrollZoomListener(MapsFragment.this)));
        mapView.addListener(new MapScrollHideKeyboardListener(MapsFragment.this));
        mapView.setMapViewListener(new MapEventListener(MapsFragment.this));
    }

    /**
     * Entry point for each location fix: it stores the fix and marks location as ready, draws the
     * overlay for the current mode, and recenters while following or on the driving board.
     */
    public void onChangeLocationStart(Location location) {
        this.currentLocation = location;
        this.locationReady = true;

        if (GlobalClass.isDrivingBoard()) {
            drawBearingRecF();
        } else {
            drawLocationRecF();
        }

        if (GlobalClass.isDrivingBoard() || followLocation == true ){
            goMyLocation();
        }

        mapView.refreshDrawableState();
    }

    /**
     * Builds everything the other methods rely on: toast, activity, view, map at zoom 6 over a
     * fixed start point, tile source, panels, the info fragment, listeners, the unconnected
     * socket, and click handlers. Errors are caught so callbackMapCreated still runs and rootView
     * is returned; if inflation failed, rootView is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);
        try {
            toast = new MyToast(getActivity());
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
            toast.setDuration(Toast.LENGTH_LONG);
            activity = (StartActivity) getActivity();
            sourceTags.add("GT_STATIC");
            sourceTags.add("GT_DYNAMIC");
            typeTags.add("GT_DYNAMIC");
            typeTags.add("GT_STATIC");
            rootView = inflater.inflate(R.layout.maps_fragment, container, false);
            mapView = (MyMapView) rootView.findViewById(R.id.map);
            mapView.setUseSafeCanvas(true);
            mapView.setDiskCacheEnabled(false);
            mapView.setZoom(6);
            mapView.getController().animateTo(new LatLng(16.05373203,108.2012558));
            mapView.setTileSource(createTileLayer());

            addMarkerLayout = (LinearLayout) rootView.findViewById(R.id.addMarker);
            changeMarkerLayout = (LinearLayout) rootView.findViewById(R.id.changeMarker);

            moveMarkerIcon = (ImageView) rootView.findViewById(R.id.moveMarker);
            markerInfoFragment = new MarkerInfoFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.marker_info_fragment, markerInfoFragment).commit();

            mapListenerEvent();
            realTimeCall();

            UserFunctions userFunctions = new UserFunctions();
            SharedPreferences pref = getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

            changeMarkerLayout.findViewById(R.id.btnChangeMarker).setOnClickListener(new ReportClickListener(MapsFragment.this , pref, userFunctions));
            changeMarkerLayout.findViewById(R.id.closeChangeMarker).setOnClickListener(new HideReportClickListener(MapsFragment.this));
            addMarkerLayout.findViewById(R.id.closeAddMarker).setOnClickListener(new HideMoveMarkerClickListener(MapsFragment.this));
            addMarkerLayout.findViewById(R.id.cameraBtn).setOnClickListener(new ShowImagePickerListener(MapsFragment.this));
            addMarkerLayout.findViewById(R.id.addMarkerBtn).setOnClickListener(new ShareClickListener(MapsFragment.this, pref));

            activity.CallEventToGA("Map Fragment", "Created MAP");
        }
        catch (ArrayIndexOutOfBoundsException exl)
        {

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        catch (Error er)
        {
            er.printStackTrace();
        }
        activity.callbackMapCreated();
        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Only the marker load is cancelled here; the other task fields are left as they are.
        if(markerLoadTask!=null) {
            markerLoadTask.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Does nothing when realTimeCall could not build the socket.
     */
    public void openSocket() {
        if( socket != null){
            socket = socket.connect();
        }
    }

    /**
     * Only acts on the driving board; while addressLocked is true the running lookup is neither
     * cancelled nor replaced.
     */
    public void putAddressInfo(LatLng point) {
        if (GlobalClass.isDrivingBoard()){
            if (addressTask != null && !addressLocked){
                addressTask.cancel(true);
            }

            if (!addressLocked){
                addressTask = new SpeedLimitTask(MapsFragment.this, point).execute();
            }
        }
    }

    /**
     * The warning counts as a repeat only when point text, title and code all match the last one.
     * A new warning moves the circle, pushes a notification with the code's sound and resets
     * soundLevel. The driving panel is updated on every call, whether the warning is new or
     * repeated. Nothing happens when the "warningOn" preference, true by default, is off.
     */
    public void putNotificationDriving(LatLng positionPoint, String title, String code, int distance, String speed) {
        drivingActive = true;
        SharedPreferences pref = getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        if (pref.getBoolean("warningOn", true)) {
            boolean sameWarning = false;
            String positionState = positionPoint.toString();
            if (warningState[0].equals(positionState) && warningState[1].equals(title) && warningState[2].equals(code)) {
                sameWarning = true;
            } else {
                warningState[0] = positionState;
                warningState[1] = title;
                warningState[2] = code;
            }
            if (!sameWarning) {
                if (warningOverlay != null) {
                    mapView.getOverlays().remove(warningOverlay);
                }
                warningOverlay = new RadiusCircleOverlay(MapsFragment.this, positionPoint);
                mapView.getOverlays().add(warningOverlay);
                mapView.invalidate();
            }
            String message = title + " cách khoảng " + String.valueOf(distance) + " m";

            StartActivity activity = (StartActivity) getActivity();
            if (!sameWarning) {
                activity.pushNotification("Cảnh báo", message, getSound(code));
            }
            ((DrivingFragment) activity.drivingFragment).setWarning(title, code, String.valueOf(distance), speed);
            setSound(distance, sameWarning);
        }
    }

    /**
     * Sorts markerList in place by like count, highest first, recursing on both sides of the
     * pivot. Both indexes must lie inside the list, and the sort returns unfinished as soon as
     * clearMarker starts.
     */
    public void quickSort(int lowerIndex, int higherIndex) {
        if (markersClearing || markerList == null) return;
        int i = lowerIndex;
        int j = higherIndex;
        // calculate pivot number, I am taking pivot as middle index number
        MyItem pivot = ((MyItem)markerList.get(lowerIndex+(higherIndex-lowerIndex)/2));
        // Divide into two arrays
        while (i <= j) {
            /**
             * In each iteration, we will identify a number from left side which
             * is greater then the pivot value, and also we will identify a number
             * from right side which is less then the pivot value. Once the search
             * is done, then we exchange both numbers.
             */
            if (markersClearing) return;
            while (((MyItem)markerList.get(i)).getLikeCount() > pivot.getLikeCount()) {
                i++;
            }
            while (((MyItem)markerList.get(j)).getLikeCount() < pivot.getLikeCount()) {
                j--;
            }
            if (i <= j) {
                Marker temp = ((Marker)markerList.get(i));
                markerList.set(i, markerList.get(j));
                markerList.set(j, temp);
                //move index to next position on both sides
                i++;
                j--;
            }
        }
        // call quickSort() method recursively
        if (lowerIndex < j)
            quickSort(lowerIndex, j);
        if (i < higherIndex)
            quickSort(i, higherIndex);
    }

    /**
     * Builds the socket and registers its four handlers but does not connect; openSocket does
     * that. A host that is not a valid URI leaves socket as it was.
     */
    public void realTimeCall() {
        try {
            socket = IO.socket(GlobalClass.getSocketHostname());
            socket.on(Socket.EVENT_CONNECT, new SocketOpenListener(MapsFragment.this));
            socket.on("newMessage", new SocketMessageListener(MapsFragment.this));
            socket.on(Socket.EVENT_DISCONNECT, new SocketCloseListener(MapsFragment.this));
            socket.on("countOnline", new SocketCountListener(MapsFragment.this));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void reloadTile(){
        // The centre is read before the swap and set again after, so the view stays on the same
        // point.
        LatLng center = mapView.getCenter();
        mapView.setTileSource(createTileLayer());
        mapView.refreshDrawableState();
        mapView.setCenter(center);
    }

    /**
     * No warning near: the warning notification and the repeated-warning state go away.
     */
    public void removeNotificationTTS() {
        clearWarningRound();
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
    }

    /**
     * Nulling the fields after removal makes a second call a no-op and lets pin checks elsewhere
     * treat the pin as absent.
     */
    public void removePinCreate() {
        if (pinItem != null) {
            mapView.removeMarker(pinItem);
        }

        if (primaryRouteOverlay != null) {
            mapView.getOverlays().remove(primaryRouteOverlay);
        }

        if (altRouteOverlay != null) {
            mapView.getOverlays().remove(altRouteOverlay);
        }
        primaryRouteOverlay = null;
        altRouteOverlay = null;
        pinItem = null;
    }

    /**
     * Accepts a new bearing on the first call, when it changed by 60 degrees or less, or when at
     * least 1000 ms have passed. From 10 degrees to 100 within 400 ms is ignored and lastBearing
     * stays 10. The map turns by minus the bearing only on the driving board while moving.
     */
    public void rotatingMap() {
        Time now = new Time();
        now.setToNow();
        long mapRotateTime = now.toMillis(true);

        float mapBearing = getBearing();
        float bearingChange = Math.abs(lastBearing - mapBearing);

        if (lastRotateTime == 0 || !(bearingChange > bearingThreshold) || ((mapRotateTime - lastRotateTime) >= rotateIntervalMs)) {
            lastBearing = mapBearing;
            lastRotateTime = mapRotateTime;

            if (GlobalClass.isDrivingBoard() && canGetLocation() && currentLocation.getSpeed() > 0) {
                mapView.setMapOrientation(-mapBearing);
            }
        }
    }

    /**
     * Socket callbacks arrive off the UI thread, so the count is handed to the UI thread before it
     * touches views.
     */
    public void setCountOnline(int count) {
        getActivity().runOnUiThread(new CountOnlineRunnable(MapsFragment.this, count));
    }

    /**
     * Stores the type and hides the change panel in both cases; when enabled, the centre icon
     * comes from addMarkerType and nameAddMarker.
     */
    public void setEnablerChangeMarker(boolean enabler, String type) {
        changeMarkerType = type;
        if (!enabler) {
            moveMarkerIcon.setVisibility(View.GONE);
        } else {
            moveMarkerIcon.setImageResource(codeToDrawItem(addMarkerType, nameAddMarker,true));
            moveMarkerIcon.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.DropOut)
                    .duration(500)
                    .playOn(moveMarkerIcon);
        }
        changeMarkerLayout.setVisibility(View.GONE);
        changeMarkerEnabled = enabler;
    }

    /**
     * Turning create mode on first switches off the move and change modes and clears the pin and
     * route, so only one mode's icon follows the centre.
     */
    public void setEnablerCreateMarker(boolean enabler) {
        createPending = false;

        if (addMarkerLayout.getVisibility() == View.VISIBLE) {
            addMarkerLayout.setVisibility(View.GONE);
        }

        if (!enabler) {
            if (moveMarkerIcon.getVisibility() == View.VISIBLE) {
                moveMarkerIcon.setVisibility(View.GONE);
            }
            activity.findViewById(R.id.frameCustomMarker).setVisibility(View.GONE);
        } else {
            setEnablerMoveMarker(false);
            setEnablerChangeMarker(false, null);
            closeDirection();
            removePinCreate();

            activity.findViewById(R.id.frameCustomMarker).setVisibility(View.VISIBLE);
            moveMarkerIcon.setImageResource(R.drawable.mk_routing);
            moveMarkerIcon.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.DropOut)
                    .duration(500)
                    .withListener(new MenuAnimatorListener(MapsFragment.this))
                    .playOn(moveMarkerIcon);
        }
        createMarkerEnabled = enabler;
    }

    /**
     * Turning the mode off resets the camera button to its plain icon, so a photo preview does not
     * carry over to the next marker.
     */
    public void setEnablerMoveMarker(boolean enabler) {
        if (addMarkerLayout.getVisibility() == View.VISIBLE) {
            addMarkerLayout.setVisibility(View.GONE);
        }

        if (!enabler) {
            TextView descriptionShare = (TextView) addMarkerLayout.findViewById(R.id.descriptionShare);
            descriptionShare.clearComposingText();

            ImageView cameraBtn = (ImageView) addMarkerLayout.findViewById(R.id.cameraBtn);
            cameraBtn.setImageResource(R.drawable.ic_camera);

            if (moveMarkerIcon.getVisibility() == View.VISIBLE) {
                moveMarkerIcon.setVisibility(View.GONE);
            }
        } else {
            moveMarkerIcon.setImageResource(codeToDrawItem(addMarkerType, nameAddMarker, true));
            moveMarkerIcon.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.DropOut)
                    .duration(500)
                    .playOn(moveMarkerIcon);
        }
        moveMarkerEnabled = enabler;
    }

    /**
     * The path is kept for the marker being shared and is shown on the camera button.
     */
    public void setImageCapture(String imagePath) {
        imageCapturePath = imagePath;
        updateImage(imageCapturePath);
    }

    public void setMapRotate(float orientation) {
        mapView.setMapOrientation(orientation);
    }

    public void setMarkerFilterName(String name) {
        markerFilterName = name;
    }

    public void setNameAddMarker(String name){
        nameAddMarker = name;
    }

    public void setProcessWarning(boolean process) {
        processingWarning = process;
    }

    /**
     * Speaks a distance only within the first 50 m of bands 1, 2, 4, 5 and 8 hundred metres, and
     * only for a band below soundLevel. With 430, 410, 230 and 120 m on one warning: 430 speaks
     * the 400 m sound and sets soundLevel to 4; 410 stays silent; 230 speaks 200 m; 120 speaks 100
     * m. Distances such as 180, 300 or under 100 m are never spoken.
     */
    public void setSound(int distance, boolean sameWarning) {
        int s = distance / 100;
        int k = distance % 100;
        if (!sameWarning) {
            soundLevel = 10;
        }
        if (k <= 50) {
            switch(s) {
                case 1:
                    if (soundLevel > 1) {
                        soundLevel = 1;
                        activity.pushSound(R.raw.cach100m);
                    }
                    break;
                case 2:
                    if (soundLevel > 2) {
                        soundLevel = 2;
                        activity.pushSound(R.raw.cach200m);
                    }
                    break;
                case 4:
                    if (soundLevel > 4) {
                        soundLevel = 4;
                        activity.pushSound(R.raw.cach400m);
                    }
                    break;
                case 5:
                    if (soundLevel > 5) {
                        soundLevel = 5;
                        activity.pushSound(R.raw.cach500m);
                    }
                    break;
                case 8:
                    if (soundLevel > 8) {
                        soundLevel = 8;
                        activity.pushSound(R.raw.cach800m);
                    }
                    break;
            }
        }
    }

    public void setTypeAddMarker(String type){
        addMarkerType = type;
    }

    public void setTypeMarkerFilter(String type){
        markerFilterType = type;
    }

    /**
     * The previous route request is cancelled and old routes removed so two results cannot be
     * drawn together; "..." stands in until DirectionTask sets the summary.
     */
    public void showDicrection() {
        if (directionTask != null) {
            directionTask.cancel(true);
        }
        if (primaryRouteOverlay != null) {
            mapView.getOverlays().remove(primaryRouteOverlay);
        }
        if (altRouteOverlay != null) {
            mapView.getOverlays().remove(altRouteOverlay);
        }
        TextView summary = (TextView) activity.findViewById(R.id.distanceDirection);
        summary.setText("...");
        directionTask = new DirectionTask(MapsFragment.this).execute();
    }

    /**
     * Loads the image from the download URL for the path into the camera button; the shared
     * ImageLoader must already be initialised.
     */
    public void updateImage(String path) {
        ImageLoader.getInstance().displayImage(
                new UserFunctions().getDownloadUrl(path), (ImageView) addMarkerLayout.findViewById(R.id.cameraBtn));
    }

    public void zoomIn(){
        mapView.zoomIn();
    }

    public void zoomOut(){
        mapView.zoomOut();
    }

}
