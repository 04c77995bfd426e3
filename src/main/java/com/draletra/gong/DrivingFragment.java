/*
 * Runs the driving-mode panel over the map. onLoad toggles the panel: the show path calls start to
 * keep the screen on and center the map on the user, and the hide path calls hide to undo those
 * steps and slide the panel out. While the panel is shown, setAddressInfo fills the street and
 * speed-limit views from a JSON result. setWarning slides in a notification strip with an icon, a
 * distance and a note. onCreateView must run first, since it fetches from StartActivity the map
 * fragment that onLoad, start and hide all call.
 */
package com.draletra.gong;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draletra.goong.R;

import global.GlobalClass;

import org.json.JSONException;
import org.json.JSONObject;

import widgets.MyToast;

/**
 * Must be hosted by StartActivity, since most methods cast getActivity() to it and would throw
 * ClassCastException otherwise.
 */
public class DrivingFragment extends Fragment {
    // Reporting view
    LinearLayout trafficJamButton;
    LinearLayout policeButton;

    // RootView
    View rootView;

    // Toast
    MyToast toast;
    Resources resources;

    // Map fragment
    MapsFragment mapFragment;

    // Async task
    AsyncTask policeTask;
    AsyncTask trafficJamTask;

    // Methods handler when hiding driving board
    public void hide() {
        // Reverses start: warning processing on the map is switched off first, then the board
        // flag, map rotation and keep-screen-on flag set on entry are all reset.
        mapFragment.setProcessWarning(false);

        ((StartActivity) getActivity()).CallEventToGA("Driving Mode", "Stop");

        // Hiding driving board
        GlobalClass.setDrivingBoard(false);

        // Reset map rotation
        mapFragment.setMapRotate(0f);

        // Remove screen on
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Cancel task
        if (policeTask != null)
            policeTask.cancel(true);

        // cancel(true) may interrupt a task that is already running, and a null reference is
        // skipped.
        if (trafficJamTask != null)
            trafficJamTask.cancel(true);

        // Hide frame warning
        hideFrameWarning();
    }

    // Hide frame warning
    public void hideFrameWarning() {
        ((StartActivity) getActivity()).setStatusBar(false);

        // Found in the activity's layout, not in rootView, and the slide-out below needs it to be
        // present.
        LinearLayout drivingFragment = (LinearLayout) getActivity().findViewById(R.id.driving_fragment);

        // Slides the notification strip up over 500 ms and hands the panel to
        // NotiBorderAnimatorListener for the animation callbacks. setStatusBar(false) above pairs
        // with setStatusBar(true) in setWarning.
        YoYo.with(Techniques.SlideOutUp).duration(500).withListener(new NotiBorderAnimatorListener(this, drivingFragment)).playOn(drivingFragment.findViewById(R.id.noti_border));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resource instance
        resources = getResources();

        // Root view
        rootView = inflater.inflate(R.layout.driving_fragment, container, false);
        rootView.setDrawingCacheEnabled(true);

        // Toast
        toast = new MyToast(getActivity());
        // Places messages at the top center, offset 250 down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
        toast.setDuration(Toast.LENGTH_LONG);

        // Get instance of MapsFragment
        mapFragment = (MapsFragment) ((StartActivity) getActivity()).mapFragment;

        // Reporting setting driving view
        trafficJamButton = (LinearLayout) rootView.findViewById(R.id.btnTrafficJamDriving);
        policeButton = (LinearLayout) rootView.findViewById(R.id.btnPoliceDriving);

        // User setting
        final StartActivity mainActivity = (StartActivity) getActivity();
        // Opens the private preferences file named after the package, the same file
        // HelpFragment uses for its flags.
        SharedPreferences userSetting = getActivity().getSharedPreferences(mainActivity.getPackageName(), Context.MODE_PRIVATE);

        // Setting onclick
        trafficJamButton.setOnClickListener(new SendMarkerClickListener(this, userSetting, mainActivity));
        // Both listeners receive the same preferences object and activity reference built above.
        policeButton.setOnClickListener(new SendPoliceClickListener(this, userSetting, mainActivity));

        // Setting pop speed limit
        rootView.findViewById(R.id.speedLimit).setOnClickListener(new PopSpeedClickListener(this));

        // Return
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    // Load driving view
    public void onLoad(View btnDriving, boolean notFind) {
        ((StartActivity)getActivity()).CallEventToGA("Driving Mode", "Start");

        // Locate view showing
        final LinearLayout drivingFragment = (LinearLayout) getActivity().findViewById(R.id.driving_fragment);

        // Disable marker moving and changing
        mapFragment.setEnablerMoveMarker(false);
        // Marker moving and changing are disabled before either branch is chosen, so this happens
        // on both the show and hide paths.
        mapFragment.setEnablerChangeMarker(false, null);

        // The show path runs only when the panel exists, is GONE and notFind is false. A VISIBLE
        // panel takes the hide path whatever notFind is. An INVISIBLE or missing panel changes
        // nothing beyond the analytics call and marker changes above.
        if (drivingFragment != null && drivingFragment.getVisibility() == View.GONE && !notFind) {
            ((StartActivity)getActivity()).hideTopStatus();

            ((StartActivity)getActivity()).showTranslateControl();

            ((ImageView) btnDriving).setImageResource(R.drawable.ic_driving_on);

            // Start driving actions
            ((DrivingFragment) ((StartActivity) getActivity()).drivingFragment).start();

            // Change display of view
            drivingFragment.setVisibility(View.VISIBLE);

            // The panel is made VISIBLE before this 300 ms slide so the animation is drawn, and
            // HideFindAnimatorListener gets this fragment for the callbacks.
            YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .withListener(new HideFindAnimatorListener(this))
                    .playOn(drivingFragment.findViewById(R.id.border_frame));
        } else if (drivingFragment != null && drivingFragment.getVisibility() == View.VISIBLE) {
            ((StartActivity)getActivity()).showTopStatus();

            // Clear warning round
            mapFragment.clearWarningRound();

            ((StartActivity)getActivity()).hideTranslateControl();
            ((ImageView) btnDriving).setImageResource(R.drawable.ic_driving);

            // Stop driving mode
            hide();

            // hide() has already reset the driving state, so this only animates the frame down and
            // hands the panel to HideDrivingLayoutListener for the animation's callbacks.
            YoYo.with(Techniques.SlideOutDown)
                    .duration(300)
                    .withListener(new HideDrivingLayoutListener(this, drivingFragment))
                    .playOn(drivingFragment.findViewById(R.id.border_frame));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Update address info
    public void setAddressInfo(JSONObject info) {
        // Views are looked up in rootView on every call, so onCreateView must have run first.
        TextView streetNameView = (TextView) rootView.findViewById(R.id.streetDriving);
        TextView speedLimitView = (TextView) rootView.findViewById(R.id.speedLimit);

        try {
            // getBoolean and getString throw JSONException on a missing key, and that exception is
            // caught below. For example, success true with no speed_limit key throws before either
            // text is set. A false success leaves both views as they were.
            if (Boolean.valueOf(info.getBoolean("success"))) {
                String streetName = info.getString("road_name");
                String speedLimit = info.getString("speed_limit");

                if (streetName != null) {
                    streetNameView.setText(streetName);
                }
                if (speedLimit != null) {
                    speedLimitView.setText(speedLimit);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * typeWarning picks the icon and warningName is read only for GTD. distanceMeters gets an m
     * suffix, and warningNote, when present, becomes the description.
     */
    public void setWarning(String warningName, String typeWarning, String distanceMeters, String warningNote) {
        // Everything sits in one catch-all, so a null argument or a detached activity ends up as a
        // toast showing the exception text instead of a crash.
        try {
            ((StartActivity) getActivity()).setStatusBar(true);

            LinearLayout drivingFragment = (LinearLayout) getActivity().findViewById(R.id.driving_fragment);

            // The strip is made visible and slid in only when it is GONE, so repeated warnings
            // update the texts without replaying the animation.
            if (drivingFragment.findViewById(R.id.noti_border).getVisibility() == View.GONE) {
                drivingFragment.findViewById(R.id.noti_border).setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInDown).duration(500).playOn(drivingFragment.findViewById(R.id.noti_border));
            }

            // Getting warning distance
            TextView warningDistance = (TextView) rootView.findViewById(R.id.distanceDriving);
            TextView warningDescription = (TextView) rootView.findViewById(R.id.descriptionDriving);
            ImageView warningIcon = (ImageView) rootView.findViewById(R.id.iconWarning);

            int warningResourceId;

            // Each known code maps to one drawable. Comparison is case sensitive, so an unknown
            // code, including "ca" or an empty string, falls back to ic_nguyhiem, the same icon as
            // NH.
            if (typeWarning.equals("CA")) {
                warningResourceId = R.drawable.ic_police;
            } else if (typeWarning.equals("TD")) {
                warningResourceId = R.drawable.ic_tacduong;
            } else if (typeWarning.equals("NL")) {
                warningResourceId = R.drawable.ic_lulut;
            } else if (typeWarning.equals("TN")) {
                warningResourceId = R.drawable.ic_tainan;
            } else if (typeWarning.equals("NH")) {
                warningResourceId = R.drawable.ic_nguyhiem;
            } else if (typeWarning.equals("BTD")) {
                warningResourceId = R.drawable.ic_bantocdo;

            } else if (typeWarning.equals("GTD")) {
                // The regex deletes every run of characters other than '-', '?' and digits. For
                // example, "Speed 50 km/h" becomes "50" and picks ic_tocdo50, while "60" or
                // "50-60" get the generic limit icon.
                String spe = warningName.replaceAll("[^-?0-9]+", "").trim();
                if(spe.length() > 0) {
                    if (spe.equals("40")) {
                        warningResourceId = R.drawable.ic_tocdo40;
                    }
                    else if (spe.equals("50")) {
                        warningResourceId = R.drawable.ic_tocdo50;
                    }
                    else if (spe.equals("80")) {
                        warningResourceId = R.drawable.ic_tocdo80;
                    }
                    else if (spe.equals("100")) {
                        warningResourceId = R.drawable.ic_tocdo100;
                    }
                    else {
                        warningResourceId = R.drawable.ic_gioihantocdo;
                    }
                }
                else {
                    // No digits or signs were left in the name, so the generic speed-limit icon is
                    // used.
                    warningResourceId = R.drawable.ic_gioihantocdo;
                }
            } else if (typeWarning.equals("CMR")) {
                warningResourceId = R.drawable.ic_phatnguoi;
            } else if (typeWarning.equals("CNC")) {
                warningResourceId = R.drawable.ic_camdinguocchieu;
            } else if (typeWarning.equals("CQD")) {
                warningResourceId = R.drawable.ic_camquaydau;
            } else if (typeWarning.equals("CRP")) {
                warningResourceId = R.drawable.ic_camrephai;
            } else if (typeWarning.equals("CRT")) {
                warningResourceId = R.drawable.ic_camretrai;
            }
             else if (typeWarning.equals("OCRT")) {
                 warningResourceId = R.drawable.ic_camretraioto;
             }
             else if (typeWarning.equals("OCRP")) {
                 warningResourceId = R.drawable.ic_camrephaioto;
             }
             else if (typeWarning.equals("OC")) {
                 warningResourceId = R.drawable.ic_camoto;
             }
              else if (typeWarning.equals("OCV")) {
                  warningResourceId = R.drawable.ic_camvuot;
              }
            else {
                warningResourceId = R.drawable.ic_nguyhiem;
            }

            warningIcon.setImageResource(warningResourceId);
            // distanceMeters is shown as given, not parsed or rounded, so "120" displays as 120m.
            warningDistance.setText(distanceMeters + "m");

            // A literal "null" string counts as no note, as does an empty one, and the fixed
            // fallback text is shown instead. A null warningNote throws here and goes to the
            // catch.
            if (warningNote.equals("null") || warningNote.length() <= 0) {
                warningDescription.setText("Chưa có thông tin cảnh báo");
            } else {
                warningDescription.setText(warningNote);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast.setText("Driver end: " + e.toString());
            toast.show();
        }
    }

    // Start driving mode
    public void start() {
        // Sets the flag first, then keeps the screen on and centers the map. hide clears the same
        // flag and window flag, so the two calls should pair up.
        GlobalClass.setDrivingBoard(true);

        // Preventing screen off
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Go to my location
        mapFragment.goMyLocation();
    }

}
