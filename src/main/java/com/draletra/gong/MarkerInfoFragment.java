/*
 * Shows a slide-up panel with the details of a map marker. onCreateView inflates the panel hidden
 * and stores resources, context and a toast, and it must run before onOpen or close. onOpen takes
 * a marker, which must be a MyItem, and picks a button layout from the marker's enable_dislike
 * flag. It then resets the texts, wires the comment, share, like, dislike and report buttons to
 * listener classes, and starts MarkerDetailsTask. close closes the tooltip, cancels that task and
 * plays a slide-out animation. The fields are package-private, so the listeners and tasks given
 * this fragment can read them.
 */
package com.draletra.gong;

import android.app.AlertDialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.Marker;

import org.json.JSONObject;

import utils.UserFunctions;

import widgets.MyItem;
import widgets.MyToast;

public class MarkerInfoFragment extends Fragment {

    View rootView;
    /**
     * detailsTask holds the MarkerDetailsTask started by onOpen so that close can cancel it.
     */
    AsyncTask detailsTask, commentTask;
    MyToast toast;
    Resources resources;
    Context context;
    Marker marker;
    private ViewGroup container;
    private LayoutInflater inflater;
    AlertDialog dialog;
    /**
     * Set from R.string.address_default in onCreateView and empty before that.
     */
    String addressDefault = "";
    /**
     * Set by onOpen from the marker's JSON. It decides which button layout is inflated.
     */
    boolean dislikeEnabled = false;

    /**
     * Returns the marker_type.enable_dislike flag, so true means dislike is enabled. Any exception
     * ends in the catch and yields false: a missing object or key, a value JSONObject cannot read
     * as a boolean, or a null json.
     */
    public boolean checkDisable(JSONObject json) {
        boolean enable = false;
        try {
            JSONObject jmaker = json.getJSONObject("marker_type");
            enable = jmaker.getBoolean("enable_dislike");
        }
        catch (Exception e) {
            enable = false;
        }

        return enable;
    }

    // close info
    public void close() {
        // marker is null until the first onOpen. Once set, its tooltip is closed even if the panel
        // is already hidden.
        if (marker != null)
            marker.closeToolTip();

        // Passing true allows a details load that is still running to be interrupted.
        if (detailsTask != null)
            detailsTask.cancel(true);

        // The slide-out plays only while the panel is not GONE, so a hidden panel is not animated
        // again. rootView must exist here.
        if (rootView.getVisibility() != View.GONE) {
            final LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.showContentMarker);
            YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .withListener(new MarkerInfoHideListener(this, linearLayout))
                    .playOn(linearLayout);
        }
    }

    /**
     * Maps a marker type code to its icb_ icon. A null or unrecognised type falls back to
     * icb_nguyhiem, and GR and DX share the garage icon. For GTD the icon is chosen from a number
     * in the name instead.
     */
    public int codeToDrawItem(String name, String type) {
        int icon = R.drawable.icb_nguyhiem;

        if (type != null) {
            if (type.equals("CA")) {
                icon = R.drawable.icb_congan;
            } else if (type.equals("TD")) {
                icon = R.drawable.icb_tacduong;
            } else if (type.equals("BV")) {
                icon = R.drawable.icb_benhvien;
            } else if (type.equals("ATM")) {
                icon = R.drawable.icb_cayatm;
            } else if (type.equals("NL")) {
                icon = R.drawable.icb_lulut;
            } else if (type.equals("TN")) {
                icon = R.drawable.icb_tainan;
            } else if (type.equals("NH")) {
                icon = R.drawable.icb_nguyhiem;
            } else if (type.equals("BTD")) {
                icon = R.drawable.icb_bantocdo;
            } else if (type.equals("GR")) {
                icon = R.drawable.icb_gara;
            } else if (type.equals("DX")) {
                icon = R.drawable.icb_gara;
            } else if (type.equals("XD")) {
                icon = R.drawable.icb_cayxang;
            } else if (type.equals("GTD")) {
                // Removes every character except digits, '-' and '?'. "Max 50 km/h" becomes "50"
                // and gets ic_tocdo50. "60", "40-50" or a name with no digits gets icb_giamtocdo.
                // name must be non-null on this path.
                String n = name.replaceAll("[^-?0-9]+", "").trim();
                if (n.length() > 0) {
                    if (n.equals("40")) {
                        icon = R.drawable.ic_tocdo40;
                    } else if (n.equals("50")) {
                        icon = R.drawable.ic_tocdo50;
                    } else if (n.equals("80")) {
                        icon = R.drawable.ic_tocdo80;
                    } else if (n.equals("100")) {
                        icon = R.drawable.ic_tocdo100;
                    } else {
                        icon = R.drawable.icb_giamtocdo;
                    }
                } else {
                    icon = R.drawable.icb_giamtocdo;
                }
            } else if (type.equals("CMR")) {
                icon = R.drawable.icb_phatnguoi;
            } else if (type.equals("CNC")) {
                icon = R.drawable.ic_camdinguocchieu;
            } else if (type.equals("CQD")) {
                icon = R.drawable.ic_camquaydau;
            } else if (type.equals("CRP")) {
                icon = R.drawable.ic_camrephai;
            } else if (type.equals("CRT")) {
                icon = R.drawable.ic_camretrai;
            } else if (type.equals("OCRT")) {
                icon = R.drawable.ic_camretraioto;
            } else if (type.equals("OCRP")) {
                icon = R.drawable.ic_camrephaioto;
            } else if (type.equals("OC")) {
                icon = R.drawable.ic_camoto;
            } else if (type.equals("OCV")) {
                icon = R.drawable.ic_camvuot;
            }
        }

        return icon;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resources = getResources();
        addressDefault = resources.getString(R.string.address_default);

        this.container = container;
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.markerinfo_fragment, container, false);

        toast = new MyToast(rootView.getContext());
        // The toast is placed at the top centre, offset 250 down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
        toast.setDuration(Toast.LENGTH_LONG);

        // Starts hidden. onOpen makes it visible and plays the slide-in only on that change.
        rootView.setVisibility(View.GONE);
        rootView.setOnTouchListener(new MarkerInfoSwipeListener(this, rootView.getContext()));

        // onOpen casts this context to StartActivity, so the view must be inflated with the
        // activity's context.
        context = rootView.getContext();
        return rootView;
    }

    /**
     * The marker must be a MyItem, since its JSON data, id and name are read through that cast.
     */
    public void onOpen(Marker mr) {
        // check enable dislike
        dislikeEnabled = checkDisable(((MyItem) mr).getJsonData());
        // remove current and draw again
        ((FrameLayout) rootView.findViewById(R.id.btn_border)).removeAllViews();
        // The old button row was removed just before, so repeated opens do not stack layouts.
        // marker_info_fragment_one is added when dislike is enabled, and marker_info_fragment_two
        // otherwise.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = null;
        if (dislikeEnabled) {
            ll = (LinearLayout) mInflater.inflate(R.layout.marker_info_fragment_one, null);
        } else {
            ll = (LinearLayout) mInflater.inflate(R.layout.marker_info_fragment_two, null);
        }
        ((FrameLayout) rootView.findViewById(R.id.btn_border)).addView(ll);

        // The fragment's container in the activity layout is made visible on every open,
        // separately from rootView.
        getActivity().findViewById(R.id.marker_info_fragment).setVisibility(View.VISIBLE);

        marker = mr;
        final String postId = ((MyItem) marker).getId();

        // The title, address and author texts are set to "..." so text from the previously opened
        // marker is not left showing.
        final LinearLayout ll2 = (LinearLayout) rootView.findViewById(R.id.showContentMarker);
        ((TextView) ll2.findViewById(R.id.tooltip_title)).setText("...");
        ((TextView) ll2.findViewById(R.id.address)).setText("...");
        ((TextView) ll2.findViewById(R.id.authorShare)).setText("...");

        // A host other than StartActivity, or a mapFragment that is not a MapsFragment, throws
        // ClassCastException here.
        final StartActivity activity = (StartActivity) context;
        final MapsFragment mapFragment = (MapsFragment) activity.mapFragment;
        final ListView listView = (ListView) rootView.findViewById(R.id.contentComments);

        ll2.setOnClickListener(new MarkerInfoNoOpClickListener(this));

        // marker icon
        ((ImageView) ll2.findViewById(R.id.iconMarker))
                .setImageResource(codeToDrawItem(((MyItem) marker).getName(), marker.getDescription()));

        // prepare api share
        SharedPreferences pref = ll2.getContext().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // token is null when no "token" entry is stored in the package-named preferences. Every
        // listener below receives it as is.
        final UserFunctions userFunctions = new UserFunctions();
        final String token = pref.getString("token", null);

        // btnSubmitComment, commentBtn and btnReport are used without a null check, so ll2 must
        // always contain them. The share, dislike, good and like buttons are wired only if the
        // current layout has them.
        ll2.findViewById(R.id.btnSubmitComment)
                .setOnClickListener(new ShareCommentClickListener(this, activity, token, ll2, userFunctions, postId, marker));

        // load details
        detailsTask = new MarkerDetailsTask(this, activity, userFunctions, postId, token, ll2, listView, marker).execute();

        // comment click
        ll2.findViewById(R.id.commentBtn).setOnClickListener(new ShowCommentFrameClickListener(this, ll2));

        // share
        if (ll2.findViewById(R.id.btnShareFb) != null) {
            ll2.findViewById(R.id.btnShareFb).setOnClickListener(new ShareMarkerClickListener(this, marker, activity));
        }

        // bad
        if (ll2.findViewById(R.id.btnBad) != null) {
            // Dislike is wired with the same userFunctions, postId and token as the other actions,
            // so all of them act on the marker opened here.
            ll2.findViewById(R.id.btnBad).setOnClickListener(
                    new BadReasonClickListener(this, activity, userFunctions, postId, token, ll2));
        }

        // good
        if (ll2.findViewById(R.id.btnGood) != null) {
            ll2.findViewById(R.id.btnGood)
                    .setOnClickListener(new LikeClickListener(this, token, activity, userFunctions, postId, ll2));
        }

        // like
        if (ll2.findViewById(R.id.btnLike) != null) {
            ll2.findViewById(R.id.btnLike).setOnClickListener(
                    new LikeMarkerClickListener(this, token, activity, userFunctions, postId, ll2)
            );
        }

        // report
        ll2.findViewById(R.id.btnReport)
                .setOnClickListener(new ShowReportDialogClickListener(this, token, activity, userFunctions, postId, mapFragment));

        // When the panel is already shown, opening another marker only refreshes its content
        // without animating again.
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp)
                    .duration(500)
                    .playOn(ll2);
        }
    }
}
