/*
 * Builds the settings screen. onCreateView inflates the root and restores the warning toggle,
 * warning distance and map setting from the app's private SharedPreferences. It then fills the
 * contentSettings area with either the logged-in panel or a login form. Panels swap by removing
 * every child of contentSettings and inflating a new layout into it, and each panel wires its
 * buttons to listener classes that receive this fragment and use its package-private fields.
 * Background work runs in AsyncTasks, but only the user info task is kept in currentTask, which
 * hide cancels when the view is destroyed.
 */
package com.draletra.gong;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.widget.LoginButton;
import com.draletra.goong.R;

import java.util.Arrays;

import utils.UserFunctions;

import widgets.CircleImageView;
import widgets.MyToast;

public class SettingsFragment extends Fragment{
	 	/**
	 	 * Root of settings_fragment. Panel widgets are found through it, so a lookup works only
	 	 * after its panel has been added to contentSettings.
	 	 */
	 	View rootView;
	    LayoutInflater layoutInflater;
	    AlertDialog alert;	 
	    StartActivity activity;
	    /**
	     * Configured once in onCreateView: top centre, 250 pixels down, long duration.
	     */
	    MyToast toast;
	    /**
	     * Parent passed to onCreateView, kept so later panel inflations get layout params from it
	     * without being attached to it.
	     */
	    ViewGroup container;
	    /**
	     * The input fields below belong to whichever form was shown last. newPassInput and
	     * rePassInput are reassigned by both the change-password and sign-up forms.
	     */
	    EditText userNameInput;
	    EditText emailInput;
	    EditText oldPassInput;
	    EditText newPassInput;
	    EditText rePassInput;
	    CircleImageView userAvatar, userAvatarButton;
	    /**
	     * Holds only the user info load task; the share message and avatar tasks are never stored
	     * here.
	     */
	    AsyncTask currentTask;
	    /**
	     * Default text for sharing the app, package-private so helper classes in this package can
	     * reach it.
	     */
	    String shareText = "Goong - Ứng dụng cảnh báo, chia sẻ thông tin giao thông, gửi vị trí và tìm kiếm ATM, trạm xăng, dịch vụ y tế\nCài đặt Goong tại Google Play, Apple Store hoặc theo đường dẫn sau:";
	   	 
	    
	    /**
	     * phục vụ cho settings ở chế độ đã đăng nhập
	     */
	    public void createSetting(){
	    	((ViewGroup)rootView.findViewById(R.id.contentSettings)).removeAllViews();
	    	// contentSettings is emptied first so the logged-in panel replaces any form. Inflating
	    	// with attach false and then calling addView adds it exactly once.
	    	View root = layoutInflater.inflate(R.layout.setting_frame, container, false);
	    	((ViewGroup)rootView.findViewById(R.id.contentSettings)).addView(root);
	    	// These lookups go through rootView and succeed only because the panel was just added
	    	// under it.
	    	TextView userName = (TextView)rootView.findViewById(R.id.useTxt);
	    	TextView starCount = (TextView)rootView.findViewById(R.id.txtStarPoint);
	    	TextView likeCount = (TextView)rootView.findViewById(R.id.txtLiked);
	    	TextView reportCount = (TextView)rootView.findViewById(R.id.txtReport);
	    	this.userAvatar = (CircleImageView)rootView.findViewById(R.id.avatarImage);
	    	// The avatar button is in the activity's layout rather than this fragment's, so it is
	    	// found through the activity.
	    	this.userAvatarButton = (CircleImageView)activity.findViewById(R.id.avatarBtn);
	    	userAvatar.setBorderWidth(10);
	    	// Alpha 0 makes the 10-pixel border fully transparent.
	    	userAvatar.setBorderColor(Color.argb(0, 255, 255,255));
	    	userAvatar.setOnClickListener(new AddImageDialogListener(this));
	    	// show login frame
	    	rootView.findViewById(R.id.loginFrame).setVisibility(View.VISIBLE);
	    	
	    	// Same private preferences file, named by package, that onCreateView reads.
	    	SharedPreferences sharedPreferences = getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
	    	// A Facebook login hides the change-password button; when the flag is missing, the
	    	// default false shows it.
	    	if(Boolean.valueOf(sharedPreferences.getBoolean("fbLogin", false))){
	    		rootView.findViewById(R.id.changPassBtn).setVisibility(View.GONE);
	    	}
	    	else
	    		rootView.findViewById(R.id.changPassBtn).setVisibility(View.VISIBLE);
	    	
	    	
	    	
	    	// Kept in currentTask so hide can cancel it. The task gets the preferences and the
	    	// four text views to fill.
	    	currentTask = new UserInfoLoadTask(this,sharedPreferences,userName,starCount,likeCount,reportCount).execute(new String[]{});
	    	
	    	
	    }
	    
	   

	    /**
	     * show login form on setting
	     */
	    final void showLoginFrame() {
	    		// hide login frame
	    		rootView.findViewById(R.id.loginFrame).setVisibility(View.GONE);
		    	// remove all view
		    	((ViewGroup)rootView.findViewById(R.id.contentSettings)).removeAllViews();
		    	
		    	// This one UserFunctions instance is handed to the login click listener.
		    	final UserFunctions userFunction = new UserFunctions();
		    	View root = layoutInflater.inflate(R.layout.login_frame, container, false);
		    	((ViewGroup)rootView.findViewById(R.id.contentSettings)).addView(root);
		    	
		    	TextView btnLogin = (TextView) rootView.findViewById(R.id.btnLogin);
		    	// add button
		    	LoginButton loginButton = (LoginButton)rootView.findViewById(R.id.loginFB);
		    	// Facebook login requests public profile and email, and session changes go to
		    	// FacebookSessionCallback with this fragment.
		    	loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
		    	loginButton.setSessionStatusCallback(new FacebookSessionCallback(this));
		    	// click on
		    	btnLogin.setOnClickListener(new LoginClickListener(this, userFunction));
		    	// click action
		    	((TextView) rootView.findViewById(R.id.btnSignup_Login)).setOnClickListener(new AccessActionClickListener(this));
	    }

	    /**
	     * show change password form on setting
	     */
	    static void showChangePassFrame(SettingsFragment fragment) {
	    		// Hides the account frame that createSetting shows, then swaps the change-password
	    		// form into contentSettings.
	    		fragment.rootView.findViewById(R.id.loginFrame).setVisibility(View.GONE);
		    	((ViewGroup)fragment.rootView.findViewById(R.id.contentSettings)).removeAllViews();
		    	View root = fragment.layoutInflater.inflate(R.layout.changepassword_frame, fragment.container, false);
		    	((ViewGroup)fragment.rootView.findViewById(R.id.contentSettings)).addView(root);
		    	// The input references now point at this form's fields; they are replaced, not
		    	// cleared, each time a form is shown.
		    	fragment.oldPassInput = (EditText) fragment.rootView.findViewById(R.id.oldPassword);
		    	fragment.newPassInput = (EditText) fragment.rootView.findViewById(R.id.newPassword);
		    	fragment.rePassInput = (EditText) fragment.rootView.findViewById(R.id.newPasswordConfirm);
		    	TextView btnLogin = (TextView) fragment.rootView.findViewById(R.id.btnLogin_Changepass);
		    	TextView btnChangePass = (TextView) fragment.rootView.findViewById(R.id.btnChangepass);
		    	btnLogin.setOnClickListener(new CreateSettingClickListener(fragment));
		    	btnChangePass.setOnClickListener(new ChangePasswordClickListener(fragment));
	    }

	    /**
	     * show sign up form on setting
	     */
	    static void showSignupFrame(SettingsFragment fragment) {
	    		// Same swap as the other forms: hide the account frame, empty contentSettings,
	    		// inflate the sign-up layout.
	    		fragment.rootView.findViewById(R.id.loginFrame).setVisibility(View.GONE);
		    	((ViewGroup)fragment.rootView.findViewById(R.id.contentSettings)).removeAllViews();
		    	View root = fragment.layoutInflater.inflate(R.layout.register_frame, fragment.container, false);
		    	((ViewGroup)fragment.rootView.findViewById(R.id.contentSettings)).addView(root);
		    	// newPassInput and rePassInput now refer to the sign-up inputs, no longer to any
		    	// change-password form.
		    	fragment.userNameInput = (EditText) fragment.rootView.findViewById(R.id.etxUsername_Signup);
		    	fragment.emailInput = (EditText) fragment.rootView.findViewById(R.id.etxEmail_Signup);
		    	fragment.newPassInput = (EditText) fragment.rootView.findViewById(R.id.etxPassword_Signup);
		    	fragment.rePassInput = (EditText) fragment.rootView.findViewById(R.id.etxPasswordConfirm_Signup);
		    	((TextView) fragment.rootView.findViewById(R.id.btnLogin_Signup)).setOnClickListener(new SettingsActionClickListener(fragment));
		    	((TextView) fragment.rootView.findViewById(R.id.btnSignup)).setOnClickListener(new SignupClickListener(fragment));
	    }

	    /**
	     * hide call back task
	     */
	public void hide() {
		// Only the user info task is cancelled; cancel(true) may interrupt its background thread.
		if(currentTask!=null)
			currentTask.cancel(true);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// container and inflater are saved before any panel method runs, because createSetting and
		// showLoginFrame inflate with them.
		this.container = container;
	    layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        rootView.setDrawingCacheEnabled(true);
        this.toast = new MyToast(getActivity());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
		toast.setDuration(Toast.LENGTH_LONG);
		// activity must be set before the preference lookups below, which take the package name
		// from it.
		activity = (StartActivity)getActivity();
		SharedPreferences share = getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		ToggleButton toogle = (ToggleButton)rootView.findViewById(R.id.btnToggle);
		SeekBar seekbar = (SeekBar)rootView.findViewById(R.id.seekbar);
		SeekBar seekbarMap = (SeekBar)rootView.findViewById(R.id.seekbarMap);
		// Warnings default to on when nothing is stored.
		toogle.setChecked(share.getBoolean("warningOn", true)); 
		toogle.setOnCheckedChangeListener(new WarningSwitchListener(this,share, seekbar));
		// set warning
		seekbar.setEnabled(false);
        // The distance bar starts disabled and is enabled only while warnings are on.
        // WarningSwitchListener receives the bar so later toggles can update it.
        if(toogle.isChecked())
        	seekbar.setEnabled(true);
        
        // set seek bar text
        int distance = share.getInt("distance",0);
        // One Editor is shared by the distance and map seek listeners.
        Editor editor = share.edit();
        seekbar.setProgress(distance);
        ((TextView)rootView.findViewById(R.id.kmSeek)).setText(String.valueOf(500 + distance) + " m" );
        seekbar.setOnSeekBarChangeListener(new DistanceSeekListener(this, editor));
        // map setting
        seekbarMap.setProgress(share.getInt("mapSetting", 0));
        seekbarMap.setOnSeekBarChangeListener(new MapSettingSeekListener(this, editor));
      
        rootView.findViewById(R.id.resetTurorial).setOnClickListener(new ResetHelpClickListener(this));
        rootView.findViewById(R.id.shareAppBtn).setOnClickListener(new ShareAppClickListener(this));
        UserFunctions userFunction = new UserFunctions();
        // Login state picks the first panel; both paths empty contentSettings before adding their
        // own layout.
        if(userFunction.isLoggedIn(rootView.getContext())) {
        	createSetting(); 	
        }
        else{

		    showLoginFrame();
        }
        
        rootView.setOnTouchListener(new SettingsSwipeListener(this, rootView.getContext()));
        
        // These buttons are wired after the panel choice. createSetting already showed or hid
        // changPassBtn from the Facebook flag.
        rootView.findViewById(R.id.changPassBtn).setOnClickListener(new ShowChangePassClickListener(this));
        rootView.findViewById(R.id.logoutBtn).setOnClickListener(new LogoutClickListener(this));
        // Not stored in currentTask, so hide does not cancel it.
        new ShareMessageTask(this, userFunction).execute();
        return rootView;
	}
	/**
	 * Cancels the user info task when the view is torn down, since that task was given text views
	 * from this layout.
	 */
	@Override
	public void onDestroyView() {
	    
	    super.onDestroyView();
	    hide();
	    
	}
	@Override
	public void onStart() {
	    
	    super.onStart();
	    

	}
	
	/**
	 * Reads the same preferences file and starts AvatarUpdateTask with the base64 image. The task
	 * is not kept, so hide cannot cancel it, and getActivity must be non-null when this is called.
	 */
	public void updateAvatar(final String base64Avatar) {
		SharedPreferences share = getActivity().getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		UserFunctions user = new UserFunctions();
		new AvatarUpdateTask(this, share, base64Avatar, user).execute();
	}

	

	
		
}
