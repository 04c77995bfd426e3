/*
 * Drives the first-run help. onStart reads flags from the package-named preferences file and
 * either opens the help pager or shows the long-press overlay. Each overlay is an activity view: a
 * show method attaches its listeners and plays an enter animation, and a hide method calls outHelp
 * for the exit animation. The last hide step of each sequence writes a preference flag, and
 * hideShare chains straight into the second share overlay. openNote replaces the fragment's
 * content with an asset HTML page and an accept button.
 */
package com.draletra.gong;

import adapter.PageIndicator;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draletra.goong.R;

import widgets.CirclePageIndicator;
import widgets.MyToast;

/**
 * Must be hosted by StartActivity, whose layout must contain the overlay views, since they are
 * looked up through getActivity().
 */
public class HelpFragment extends Fragment {
    // RootView
    private View rootView;

    private Resources resources;

    private MyToast toast;

    // Hiding driving help
    public void hideDriving() {
        outHelp(getActivity().findViewById(R.id.helpDriving));
    }

    /**
     * Last driving step, which records helpDriving as true before animating out. apply updates the
     * in-memory preferences at once and writes to disk in the background, so a later getBoolean
     * already sees true.
     */
    public void hideDrivingThree() {
        SharedPreferences userSetting = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSetting.edit();

        editor.putBoolean("helpDriving", true);
        editor.apply();
        outHelp(getActivity().findViewById(R.id.helpDrivingThree));
    }

    public void hideDrivingTwo() {
        outHelp(getActivity().findViewById(R.id.helpDrivingTwo));
    }

    /**
     * Same pattern as hideDrivingThree: the helpFindLocation flag is stored before the overlay
     * leaves.
     */
    public void hideFind() {
        SharedPreferences userSetting = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSetting.edit();

        editor.putBoolean("helpFindLocation", true);
        editor.apply();
        outHelp(getActivity().findViewById(R.id.helpFindLocation));
    }

    // Hiding long press help
    public void hideLongPress() {
        outHelp(getActivity().findViewById(R.id.helpLongPress));
    }

    // Hiding long press help two
    public void hideLongPressTwo() {
        SharedPreferences userSetting = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSetting.edit();

        editor.putBoolean("helpLongPress", true);
        editor.apply();
        outHelp(getActivity().findViewById(R.id.helpLongPressTwo));
    }

    /**
     * Hides the first share overlay and shows the second at once, so both animations overlap. No
     * flag is written until hideShareTwo.
     */
    public void hideShare() {
        outHelp(getActivity().findViewById(R.id.helpShare));
        showShareTwo();
    }

    public void hideShareTwo() {
        SharedPreferences userSetting = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSetting.edit();

        editor.putBoolean("helpShare", true);
        editor.apply();
        outHelp(getActivity().findViewById(R.id.helpShareTwo));
    }

    // Show a help view
    public void inHelp(View help) {
        // Visibility is set before the 500 ms landing animation so the animation is drawn.
        help.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.Landing).duration(500).playOn(help);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resource var
        resources = getResources();

        // Toast
        toast = new MyToast(getActivity());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
        toast.setDuration(Toast.LENGTH_LONG);

        // Root view
        rootView = inflater.inflate(R.layout.help_fragment, container, false);
        rootView.setDrawingCacheEnabled(true);
        // A null click listener still marks the frame clickable, so taps on it are consumed
        // instead of reaching views beneath.
        rootView.findViewById(R.id.border_frame).setOnClickListener(null);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Open help fragment
    public void onOpen() {
        // Any failure building the pager or indicator, such as a missing view or a wrong view
        // type, shows the help_error_load toast instead.
        try {
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

            // A new adapter is built on every call, replacing any previous one.
            HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(this);

            viewPager.setAdapter(helpPagerAdapter);

            PageIndicator pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

            pageIndicator.setViewPager(viewPager);

            ((CirclePageIndicator) pageIndicator).setSnap(true);
        } catch (Exception e) {
            toast.setText(resources.getString(R.string.help_error_load));
            toast.show();
        }
    }

    // Clear help fragment
    public void onRemove() {
        // rootView is null before onCreateView, and after openNote the pager is no longer in the
        // tree, so both cases end with nothing removed.
        ViewPager viewPager = null;

        if (rootView != null)
            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);


        if (viewPager != null) {
            // Drops the pager's child views without requesting a new layout pass.
            viewPager.removeAllViewsInLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checking user setting
        SharedPreferences userSetting = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        // Both flags default to false, so on a fresh install the full help opens. Long-press help
        // appears only once helpViewed is true.
        boolean helpViewed = userSetting.getBoolean("helpViewed", false);
        boolean helpLongPress = userSetting.getBoolean("helpLongPress", false);

        // Loading help view
        if (!helpViewed) {
            // onOpen fills the pager before StartActivity shows the help.
            onOpen();
            ((StartActivity) getActivity()).showHelp();
        }
        // Loading long press help
        else if (!helpLongPress) {
            showLongPress();
        }
    }

    // Open help note
    public void openNote() {
        final StartActivity mainActivity = (StartActivity) getActivity();

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params declared on the XML root are not applied
        // when it is added below.
        RelativeLayout note = (RelativeLayout) layoutInflater.inflate(R.layout.help_note, null);

        ((ViewGroup) rootView).removeAllViews();
        ((ViewGroup) rootView).addView(note);

        // Loads note.html from the app's assets folder, and the accept button is then found
        // through rootView because the note is now its only child.
        WebView wvNoteContent = (WebView) note.findViewById(R.id.contentNote);
        wvNoteContent.loadUrl("file:///android_asset/note.html");

        // Accept note handler
        rootView.findViewById(R.id.acceptBtn).setOnClickListener(new HelpCloseClickListener(this, mainActivity));
    }

    // Out help view
    public void outHelp(View help) {
        // Runs the 500 ms taking-off animation. The view's visibility is not changed here;
        // HideViewAnimatorListener receives the view for the callbacks.
        YoYo.with(Techniques.TakingOff).duration(500).withListener(new HideViewAnimatorListener(this, help)).playOn(help);
    }

    // Show drivingHelp
    public void showDriving() {
        // Listener
        getActivity().findViewById(R.id.helpDriving).setOnTouchListener(new HideDrivingTouchListener(this));
        // Listeners are installed before the overlay becomes visible, so its first touch is
        // already handled.
        getActivity().findViewById(R.id.helpDriving).setOnClickListener(new HelpSpacerClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpDriving));
    }

    // Showing driving three help
    public void showDrivingThree() {
        // Listener
        getActivity().findViewById(R.id.helpDrivingThree).setOnClickListener(new HelpPassiveClickListener(this));
        // Same order as showDriving: listeners first, then inHelp.
        getActivity().findViewById(R.id.helpDrivingThree).setOnTouchListener(new HideDrivingThreeTouchListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpDrivingThree));
    }

    // Show driving help two
    public void showDrivingTwo() {
        // Listener
        getActivity().findViewById(R.id.helpDrivingTwo).setOnTouchListener(new HideDrivingTwoTouchListener(this));
        getActivity().findViewById(R.id.helpDrivingTwo).setOnClickListener(new HelpEmptyClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpDrivingTwo));
    }

    // Showing find location help
    public void showFind() {
        // Listener
        getActivity().findViewById(R.id.helpFindLocation).setOnTouchListener(new HelpHideFindTouchListener(this));
        getActivity().findViewById(R.id.helpFindLocation).setOnClickListener(new HelpNoOpClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpFindLocation));
    }

    // Showing long press help
    public void showLongPress() {
        // Listener
        getActivity().findViewById(R.id.helpLongPress).setOnTouchListener(new HelpLongPressTouchListener(this));
        getActivity().findViewById(R.id.helpLongPress).setOnClickListener(new HelpNoOpClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpLongPress));
    }

    // Showing long press two help
    public void showLongPressTwo() {
        // Listener
        getActivity().findViewById(R.id.helpLongPressTwo).setOnTouchListener(new HelpHideLongPressTwoTouchListener(this));
        getActivity().findViewById(R.id.helpLongPressTwo).setOnClickListener(new HelpNoOpClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpLongPressTwo));
    }

    // Showing share help
    public void showShare() {
        // Listener
        getActivity().findViewById(R.id.helpShare).setOnTouchListener(new HelpHideShareTouchListener(this));
        getActivity().findViewById(R.id.helpShare).setOnClickListener(new HelpNoOpClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpShare));
    }

    // Showing share two help
    public void showShareTwo() {
        // Listener
        getActivity().findViewById(R.id.helpShareTwo).setOnTouchListener(new HideShareTouchListener(this));
        // Shown from hideShare, not on its own. The helpShare flag for this sequence is written
        // only by hideShareTwo.
        getActivity().findViewById(R.id.helpShareTwo).setOnClickListener(new HelpPlaceholderClickListener(this));

        // Display
        inHelp(getActivity().findViewById(R.id.helpShareTwo));
    }
}
