/*
 * Hosts the map screen and its overlay panels: find, share, driving, settings, notifications, help
 * and speed report. It routes button presses, location fixes and picture results between these
 * panels and the map fragment. onCreate sets up the toast, progress bar, Google location client
 * and map fragment; callbackMapCreated then creates the other fragments, attaches them to their
 * containers and wires the listeners. Any method that casts locationFragment or helpFragment
 * therefore depends on callbackMapCreated having run. Each show/hide pair toggles a panel by its
 * visibility and animates it with YoYo, handing the end of each hide animation to a listener
 * class. Lifecycle callbacks open and close the map's socket and the location client, and picked
 * or captured pictures are uploaded with the stored token.
 */
package com.draletra.gong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.draletra.goong.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import android.util.Log;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import global.GlobalClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.GATraceHandler.TrackerName;
import utils.UserFunctions;

import widgets.CustomProgress;
import widgets.MyToast;

/*
 * The main activity of the application. All fragments used in the application are created and set in this function.
 */

public class StartActivity extends Activity implements ConnectionCallbacks, OnConnectionFailedListener, LocationListener 
{
	/**
	 * Supplies the upload URL that onActivityResult posts picked or captured pictures to.
	 */
	UserFunctions userFunctions = new UserFunctions();
	/**
	 * Request codes given to startActivityForResult by onSelectPic and onCapturePic.
	 * onActivityResult sends 0 and 2 to the camera upload and 1 and 3 to the gallery upload, and
	 * hands any other code with an OK result to the Facebook session.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;
	protected static final int CAMERA_AVATAR_REQUEST = 2;
	protected static final int GALLERY_AVATAR_REQUEST = 3;
	/**
	 * Replaced on each call to onSelectPic or onCapturePic, so it only ever holds the most recent
	 * pick or capture intent.
	 */
	private Intent mediaIntent;


	/**
	 * Created in onCreate only on a fresh start, so it stays null after a restore from saved
	 * state; most members cast it to MapsFragment.
	 */
	public Fragment mapFragment = null;
	/**
	 * These panel fragments stay null until callbackMapCreated creates them.
	 */
	public Fragment drivingFragment = null;
	public Fragment shareFragment = null;
	public Fragment locationFragment = null;
	public Fragment settingsFragment = null;
	public Fragment helpFragment = null;
	public Fragment notificationFragment = null;
	
	/**
	 * One instance, configured once in onCreate, is reused for every warning this class shows.
	 */
	MyToast toast;
	/**
	 * Started just before each upload request in onActivityResult.
	 */
	public CustomProgress progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Runs before anything else and needs the Application object to be a GlobalClass, because
		// CallEventToGA casts it.
		CallEventToGA("Start Activity", "Start App");
		// Reopens a Facebook session saved in the cache, if there is one, so login results
		// forwarded in onActivityResult have an active session to go to.
		Session.openActiveSessionFromCache(this.getBaseContext());
		setContentView(R.layout.main_layout);
		GlobalClass.scanWarningSet(this);
		
		// get progress bar on title bar
		progressBar = (CustomProgress)findViewById(R.id.fake_action_bar_progress_bar);
		progressBar.setMaximumPercentage(0.8f);
		
		// get toast to popup error 
		toast = new MyToast(this);
		// Warnings show near the top, centred horizontally and pushed 250 pixels down, and stay up
		// for the long duration.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
		toast.setDuration(Toast.LENGTH_LONG);
		
		// init google client api
        googleApiClient = new GoogleApiClient.Builder(this, this, this).addApi(LocationServices.API).build();
		
		// Asks for high-accuracy fixes, with UPDATE_INTERVAL_IN_SECONDS (0) as both the normal and
		// fastest interval, so fixes come as often as the provider produces them. The request is
		// registered later, in onConnected.
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(UPDATE_INTERVAL_IN_SECONDS);
		locationRequest.setFastestInterval(UPDATE_INTERVAL_IN_SECONDS);
		
		// image loader
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		
		// first check internet
		isOnline();
		// check gps status
		isLocationEnabled();
		
		// init layout
		if(savedInstanceState == null) 
		{
			// Only a fresh start builds the map and runs the update check. After a restore, the
			// fragment manager re-attaches the saved fragments and neither step runs again.
			try 
			{
				// The update check runs before the map fragment is added, so an exception thrown
				// by it skips adding the map.
				checkUpdate();
				// map fragment
				mapFragment = new MapsFragment();
				if (mapFragment != null)
	        	{
					getFragmentManager().beginTransaction().replace(R.id.frame_container, mapFragment).commit();
	        	}
				else
				{
					Log.e("StartActivity", "Error in creating fragment");
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		// Passing false selects the blue status bar colour on Lollipop and later.
		setStatusBar(false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
	}
	
	/**
	 * Sends a screen view named "category: item", so the call in onCreate records "Start Activity:
	 * Start App". The screen name stays set on the shared tracker for any later hits it sends.
	 */
	public void CallEventToGA(String category, String item){
		Tracker mTracker = ((GlobalClass) getApplication()).getTracker(TrackerName.APP_TRACKER);
		mTracker.setScreenName(category + ": " + item);
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public boolean isOnline() 
	{
		// A network that is still connecting also counts as online. With no active network,
		// getActiveNetworkInfo gives null and the result is false. The warning toast is shown only
		// when the result is false.
		NetworkInfo netInfo = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean online = false;
		if (netInfo != null && netInfo.isConnectedOrConnecting()) 
		{
			online = true;
		}
		if (!online){
			toast.setText("Ứng dụng yêu cầu kết nối internet để sử dụng");
			toast.show();
		}
		return online;
	}
	
	// setup events
	public void listentEvent()
	{
		try
		{
			// Every listener gets the same private preferences file named after the package, the
			// one read elsewhere in this class for the token and the help flags.
			final SharedPreferences preferences = this.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
			// Each findViewById result is used directly, so a missing view throws at its own line
			// and leaves every listener after it unattached; the catch only logs.
			findViewById(R.id.avatarBorder).setOnClickListener(new SettingsButtonListener(this));
			findViewById(R.id.setting_notification).setOnClickListener(new NotificationButtonListener(this));
			findViewById(R.id.findBtn).setOnClickListener(new FindButtonListener(this, preferences));
			findViewById(R.id.shareBtn).setOnClickListener(new ShareButtonListener(this, preferences));
			findViewById(R.id.driverBtn).setOnClickListener(new DrivingButtonListener(this, preferences));
			findViewById(R.id.zoomInBtn).setOnClickListener(new ZoomInButtonListener(this));
			findViewById(R.id.zoomOutBtn).setOnClickListener(new ZoomOutClickListener(this));
			findViewById(R.id.locationBtn).setOnClickListener(new MyLocationClickListener(this));
			findViewById(R.id.framePop).setOnClickListener(new TogetherPopClickListener(this));
			findViewById(R.id.btnFrameReportOne).setOnClickListener(new ReportSpeedClickListener(this));
			findViewById(R.id.btnFrameReportTwo).setOnClickListener(new ReportSpeedButtonClickListener(this));
			findViewById(R.id.btnFrameReportThree).setOnClickListener(new ReportSpeedLabelClickListener(this));
			findViewById(R.id.closeDirectionBtn).setOnClickListener(new CloseDirectionClickListener(this));
			findViewById(R.id.reloadDirectionBtn).setOnClickListener(new ShowDirectionClickListener(this));
			findViewById(R.id.frameDirection).setOnClickListener(new NoopClickListener(this));
			findViewById(R.id.setting_fragment).setOnTouchListener(new StartActivitySwipeListener(this, getApplicationContext()));
			findViewById(R.id.notification_fragment).setOnTouchListener(new NotificationHideSwipeListener(this, getApplicationContext()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

	public boolean isLocationEnabled()
    {
    	// Each provider check sits in its own try below, so an exception from one leaves only that
    	// flag false.
    	LocationManager lm = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

    	boolean gps_enabled = false;
        boolean network_enabled = false;

        try 
        {
        	gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } 
        catch (Exception ex) 
        {
        	//Do nothing...
        }
        
        try 
        {
        	network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } 
        catch (Exception ex) 
        {
        	//Do nothing...
        }

        // Both providers must be on. With GPS on but network location off, the method still shows
        // the warning and returns false.
        if(gps_enabled && network_enabled) 
        {
        	return true;
        }

        // show toast
        toast.setText("Ứng dụng yêu cầu bật chức năng xác định vị trí thiết bị/GPS");
        toast.show();
        return false;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try 
		{
			// select gallery pictures
			if ((requestCode == GALLERY_PICTURE || requestCode ==  GALLERY_AVATAR_REQUEST) && (resultCode == Activity.RESULT_OK))
			{
				// A result with no Intent is shown as a short "Cancelled" toast and nothing is
				// uploaded.
				if(data != null)
				{
					Uri contentURI = data.getData();
					if(contentURI != null)
					{
						// A null path from the lookup stops here with a toast, before any request
						// is built.
						String picturePath = getRealPathFromURI(contentURI);
						if (picturePath == null)
						{
							toast.setText("Không thể xử lý dữ liệu đã lựa chọn");
							toast.show();
							return;
						}
						 
						File uploadFile = new File(picturePath);
						AsyncHttpClient client = new AsyncHttpClient();
						final SharedPreferences preferences = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
						// The token saved in preferences goes out as the Authorization header;
						// getString gives null when none is stored.
						client.addHeader("Authorization", preferences.getString("token", null));
						
						RequestParams params = new RequestParams();
						try {
							params.put("file", uploadFile);
						} catch (FileNotFoundException e) {
							toast.setText("Không thể xử lý dữ liệu đã lựa chọn");
							toast.show();
							return;
						}
						progressBar.startAnimation();
						// Gallery uploads use SettingsUploadHandler and pass it the request code,
						// so both gallery codes (1 and 3) share this one handler.
						client.post(userFunctions.getUploadFileUrl(), params , new SettingsUploadHandler(this, requestCode));
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
				}
			}
			
			// capture camera
			else if ((requestCode == CAMERA_REQUEST || requestCode ==  CAMERA_AVATAR_REQUEST) && (resultCode == Activity.RESULT_OK))
			{
				if(data != null)
				{
					// Without an output URI, the camera returns only a small thumbnail bitmap
					// under the "data" extra. It is saved to the media store so it gets a content
					// URI, and from that a file path that can be uploaded.
					Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
			        Uri contentURI = getImageUri(getApplicationContext(), thumbnail);
			        // If the path lookup returns null, new File throws NullPointerException. The
			        // outer catch only logs it, so the capture is dropped without any message.
			        File uploadFile = new File(getRealPathFromURI(contentURI));
					
			        AsyncHttpClient client = new AsyncHttpClient();
			        RequestParams params = new RequestParams();
			        try {
						params.put("file", uploadFile);
					} catch (FileNotFoundException e) {
						toast.setText("Không thể xử lý dữ liệu đã lựa chọn");
						toast.show();
						return;
					}
			        progressBar.startAnimation();
			        final SharedPreferences preferences = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
					client.addHeader("Authorization", preferences.getString("token", null));
					// Camera uploads go to MapUploadHandler rather than SettingsUploadHandler,
					// again with the request code passed along.
					client.post(userFunctions.getUploadFileUrl(), params, new MapUploadHandler(this, requestCode));
				}
				 else
				 {
					 Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
				 }
			}
			else if(requestCode != CAMERA_REQUEST && requestCode != GALLERY_PICTURE && requestCode != CAMERA_AVATAR_REQUEST && requestCode != GALLERY_AVATAR_REQUEST)
			{
            	if(resultCode == Activity.RESULT_OK)
            	{
            		Log.e("LAN PHUONG", "COME BACK");
            		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
            	}
            }
			
			
			// A cancelled pick or capture (codes 0 to 3 without an OK result) matches no branch
			// above and only reaches this log.
			Log.e("LAN PHUONG requestCode", String.valueOf(requestCode));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the bitmap in the media store under the title "Title" with no description. It returns
	 * the URI string that insertImage gives back, parsed into a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) 
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		return Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null));
	}
	
	/**
	 * Turns a content URI into a file path through the media DATA column. If the resolver returns
	 * no cursor, the URI's own path part is used instead. Any exception gives null, which callers
	 * must handle.
	 */
	public String getRealPathFromURI(Uri contentUri)
	{
	    try
	    {
	        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
	        if (cursor == null)
	        {
	        	return contentUri.getPath();
	        }
	        else
	        {
		        try
		        {
		        	// The result of moveToFirst is not checked. An empty cursor makes getString
		        	// throw, the finally closes the cursor first, and the outer catch then returns
		        	// null.
		        	cursor.moveToFirst();
		        	return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		        }
		        finally
		        {
		        	cursor.close();
		        }
	        }
	    }
	    catch (Exception e)
	    {
	        return null;
	    }
	}
	
	/**
	 * When none of the eight overlay views is VISIBLE, Back asks for confirmation before
	 * finishing. Otherwise it closes every layer at once and the activity stays open.
	 */
	@Override
	public void onBackPressed() 
	{
		// if all in default mode
		if((findViewById(R.id.driving_fragment).getVisibility() != View.VISIBLE) 
				&& (findViewById(R.id.setting_fragment).getVisibility() != View.VISIBLE)
				&& (findViewById(R.id.find_fragment).getVisibility() != View.VISIBLE)
				&& (findViewById(R.id.share_fragment).getVisibility() != View.VISIBLE)
				&& (findViewById(R.id.marker_info_fragment).getVisibility() != View.VISIBLE)
				&& (findViewById(R.id.notification_fragment).getVisibility() != View.VISIBLE)
				&& (findViewById(R.id.frameCustomMarker).getVisibility() != View.VISIBLE)
				&& (findViewById(R.id.frameDirection).getVisibility() != View.VISIBLE)	
		)
		{
			// Ask for finish activity
			new AlertDialog.Builder(this)
		    .setTitle("Đóng ứng dụng")
		    .setMessage("Bạn có chắc chắn muốn đóng ứng dụng lúc này?")
		    .setPositiveButton(android.R.string.yes, new Dialog.OnClickListener() {

		        // Yes finishes the activity. The No handler is empty, so that button only closes
		        // the dialog.
		        public void onClick(DialogInterface dialog, int which) 
		        {
		            finish();    
		        }
		    })
		    .setNegativeButton(android.R.string.no, new Dialog.OnClickListener() {

		        public void onClick(DialogInterface dialog, int which)
		        {

		        }
		    })
		    .setIcon(android.R.drawable.ic_dialog_alert)
		     .show();
		}
		else
		{
			try 
			{
				// The closing steps run in order inside one try. An exception in any of them, such
				// as a cast on a fragment that is still null, silently skips the rest.
				hideKeyboard();
				// Passing false means toDefaultMode is not run, so any marker type filter stays in
				// place.
				hideFindFragment(false);
				hideSettingFragment();
				hideNotificationFragment();
				hideShareFragment();
				toDriverFragment(findViewById(R.id.driverBtn), true);
				((MapsFragment) mapFragment).markerInfoFragment.close();
				((MapsFragment) mapFragment).setEnablerCreateMarker(false);
				((MapsFragment) mapFragment).closeDirection();
				hideReportSpeed();
			} 
			catch (Exception e) {}

		}
	}
	
	public void  hideKeyboard() 
	{    
	    // Only a focused EditText makes the keyboard hide; any other focused view, or no focus at
	    // all, leaves it alone.
	    if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText)
	    {
	        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
	        // The keyboard is not hidden if the user
	        // opened it explicitly.
	        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
	public void setStatusBar(boolean isDefault)
	{
		// Status bar colouring needs API 21 or later; older versions keep the theme's bar. true
		// gives the status_bar colour and false gives status_bar_blue. Setting the
		// draws-system-bar flag and clearing the translucent flag are both needed for
		// setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(isDefault ? getResources().getColor(R.color.status_bar) : getResources().getColor(R.color.status_bar_blue));
        }
	}
	
	/* --------------------- FIND FRAGMENT -------------------- */
	public void toFindFragment(View view)
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.find_fragment);
		// Whether the panel opens or closes, the driving button is first passed with isTop true
		// and marker moving and changing are turned off on the map.
		toDriverFragment(findViewById(R.id.driverBtn), true);
		((MapsFragment) mapFragment).setEnablerMoveMarker(false);
		((MapsFragment) mapFragment).setEnablerChangeMarker(false, null);
		
		// The panel opens only from GONE; VISIBLE and INVISIBLE both take the close branch.
		// Opening also closes the share panel, so the two panels never stay open together.
		if(layout != null && layout.getVisibility() == View.GONE)
		{
			hideShareFragment();
			
			((ImageView)view).setImageResource(R.drawable.ic_search_on);
		    layout.setVisibility(View.VISIBLE);
		    
		    YoYo.with(Techniques.BounceInLeft)
            .duration(500)
            .playOn(layout.findViewById(R.id.border_frame));
		}
		else if(layout != null)
		{
			hideFindFragment(false);
		}
	}
	
	public void hideFindFragment(boolean defaultMapMode)
	{
		// Needs locationFragment from callbackMapCreated; before it exists, the cast null makes
		// hide() throw.
		LinearLayout layout = (LinearLayout) findViewById(R.id.find_fragment);
		((LocationsFragment) locationFragment).hide();
		// A visible panel slides out and DefaultModeAnimatorListener receives defaultMapMode for
		// the end of the animation. If the panel is already hidden, the reset runs right away when
		// defaultMapMode asks for it.
		if(layout.getVisibility() == View.VISIBLE)
		{
			YoYo.with(Techniques.SlideOutRight)
            .duration(300)
            .withListener(new DefaultModeAnimatorListener(this, layout, defaultMapMode))
            .playOn(layout.findViewById(R.id.border_frame));
		}
		else
		{
			if(defaultMapMode) toDefaultMode();
		}
	}
	
	/**
	 * Restores the plain search icon and rebuilds the markers without a type filter. The markers
	 * are cleared and the filter reset before createMarkerAll runs.
	 */
	public void toDefaultMode()
	{
		((ImageView)findViewById(R.id.findBtn)).setImageResource(R.drawable.ic_search);
		((MapsFragment)mapFragment).clearMarker();
		((MapsFragment)mapFragment).setTypeMarkerFilter(null);
		((MapsFragment)mapFragment).createMarkerAll();
	}
	/* --------------------------------------------------------- */
	
	
	/* ----------------------- SHARE FRAGMENT ---------------------- */
	public void toShareFragment(View view)
	{
		// Same start as toFindFragment, except that opening the share panel does not close the
		// find panel.
		toDriverFragment(findViewById(R.id.driverBtn), true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.share_fragment);	
		((MapsFragment) mapFragment).setEnablerMoveMarker(false);
		((MapsFragment) mapFragment).setEnablerChangeMarker(false, null);
		
		// Opens only from GONE. Any other visibility goes to hideShareFragment.
		if(layout != null && layout.getVisibility() == View.GONE)
		{
			((ImageView)view).setImageResource(R.drawable.ic_share_on);
		    layout.setVisibility(View.VISIBLE);
		    
		    YoYo.with(Techniques.BounceInLeft)
            .duration(500)
            .playOn(layout.findViewById(R.id.border_frame));
		}
		else if(layout != null)
		{
			hideShareFragment();
		}
	}
	
	public void hideShareFragment()
	{
		View view = findViewById(R.id.shareBtn);
		LinearLayout layout = (LinearLayout) findViewById(R.id.share_fragment);
		// Does nothing unless the panel is VISIBLE. The icon is reset at once, and
		// HelpHideAnimatorListener gets the layout for the end of the slide.
		if(layout.getVisibility() == View.VISIBLE)
		{
			((ImageView)view).setImageResource(R.drawable.ic_share);
			
			YoYo.with(Techniques.SlideOutRight)
            .duration(300)
            .withListener(new HelpHideAnimatorListener(this, layout))
            .playOn(layout.findViewById(R.id.border_frame));
		}
		
	}
	
	/* --------------------------------------------------------- */
	
	/* ----------------------- DRIVGIN FRAGMENT ---------------------- */
	public void toDriverFragment(View view, boolean isTop)
	{
		// Does nothing until mapFragment exists. Otherwise the map's drivingMode receives the
		// given view and flag.
		if(mapFragment != null)
		{
			((MapsFragment) mapFragment).drivingMode(view, isTop);
		}
	}
	
	/* --------------------------------------------------------- */
	
	/* ----------------------- NOTIFYCATION FRAGMENT ---------------------- */
	public void toNotificationFragment(View view)
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.notification_fragment);
		
		// Any animation still running on the frame is cleared before the panel is shown again, so
		// a leftover slide-out cannot fight the bounce-in.
		if(layout != null && layout.getVisibility() == View.GONE)
		{
			layout.findViewById(R.id.border_frame).clearAnimation();
		    layout.setVisibility(View.VISIBLE);
			
			YoYo.with(Techniques.BounceInLeft)
            .duration(500)
            .playOn(layout.findViewById(R.id.border_frame));
		}
		else if(layout != null)
		{
			hideNotificationFragment();
		}
	}
	public void hideNotificationFragment()
	{
		// Unlike hideShareFragment, this plays the slide-out even when the panel is already
		// hidden. HideLayoutOnEndListener gets the layout to finish the hide.
		LinearLayout layout = (LinearLayout) findViewById(R.id.notification_fragment);
		layout.findViewById(R.id.border_frame).clearAnimation();
		YoYo.with(Techniques.SlideOutLeft)
		.duration(300)
		.withListener(new HideLayoutOnEndListener(this, layout))
    	.playOn(layout.findViewById(R.id.border_frame));

	}
	/* --------------------------------------------------------- */
	
	
	
	
	/* ----------------------- SETTINGS FRAGMENT ---------------------- */
	public void toSettingsFragment(View view)
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.setting_fragment);
		
		// Same toggle as the notification panel, but the panel bounces in from the right and is
		// hidden by hideSettingFragment.
		if(layout != null && layout.getVisibility() == View.GONE)
		{
			layout.findViewById(R.id.border_frame).clearAnimation();
		    layout.setVisibility(View.VISIBLE);
			
			YoYo.with(Techniques.BounceInRight)
            .duration(500)
            .playOn(layout.findViewById(R.id.border_frame));
		}
		else if(layout != null)
		{
			hideSettingFragment();
		}
	}
	
	public void hideSettingFragment()
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.setting_fragment);
		layout.findViewById(R.id.border_frame).clearAnimation();
		// Slides out to the right with HideLayoutAnimatorListener. The keyboard is hidden right
		// after the animation starts rather than when it ends.
		YoYo.with(Techniques.SlideOutRight)
		.duration(300)
		.withListener(new HideLayoutAnimatorListener(this, layout))
    	.playOn(layout.findViewById(R.id.border_frame));
		hideKeyboard();
	}
	/* --------------------------------------------------------- */
	
	/* ---------------------------- ADD HELP FRAGMENT -------------------------- */
	public void showHelp()
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.help_fragment);
		
		// Help opens only from GONE; calling this while help is open does nothing, and the share
		// panel is closed first.
		if(layout != null && layout.getVisibility() == View.GONE)
		{
			hideShareFragment();
		    layout.setVisibility(View.VISIBLE);
		    
		    YoYo.with(Techniques.BounceIn)
            .duration(500)
            .playOn(layout.findViewById(R.id.border_frame));
		}
	}
	
	public void hideHelp()
	{
		// The helpViewed flag is saved with apply, which writes in the background, before the
		// panel fades.
		SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("helpViewed", true);
		editor.apply();
		
		// add long press after remove help layout
		boolean longPressViewed = preferences.getBoolean("helpLongPress", false);
		// The long-press hint appears unless helpLongPress is stored as true. It runs even when
		// the help layout isn't visible, and needs helpFragment from callbackMapCreated.
		if(!longPressViewed) ((HelpFragment) helpFragment).showLongPress();
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.help_fragment);
		// Fades out only a visible layout, handing it to HideLayoutAfterAnimListener and closing
		// the share panel as well.
		if(layout != null && layout.getVisibility() == View.VISIBLE)
		{
			hideShareFragment();
			YoYo.with(Techniques.FadeOut)
            .duration(300)
            .withListener(new HideLayoutAfterAnimListener(this, layout))
            .playOn(layout.findViewById(R.id.border_frame));
		}
	}
	/*------------------------------------------------------------------------------*/
	
	/* ---------------------------- DRIVER MODE ------------------------- */
	public void showTranslateControl()
	{
		((ImageView)findViewById(R.id.driverBtn)).setImageResource(R.drawable.ic_driving_on);
		findViewById(R.id.locationBtn).setVisibility(View.GONE);
		// getDimension gives pixels as a float, and the cast truncates before negation. A 72.5 px
		// dimension, for example, moves the bar up by 72 px.
		findViewById(R.id.controlBorder).setTranslationY(-(int) getResources().getDimension(R.dimen.control_translate_height));
		findViewById(R.id.zoomBorder).setTranslationY(-(int) getResources().getDimension(R.dimen.zoom_driving_height));
	}
	
	public void hideTranslateControl()
	{
		((ImageView)findViewById(R.id.driverBtn)).setImageResource(R.drawable.ic_driving);
		// Shows the location button again and puts both borders back at offset 0, undoing
		// showTranslateControl.
		findViewById(R.id.locationBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.controlBorder).setTranslationY(0);	
		findViewById(R.id.zoomBorder).setTranslationY(0);
	}
	
	public void showTranslateNotifi()
	{
	}
	
	public void hideTranslateNotifi()
	{
	}
	
	public void showTopStatus()
	{
		// The notification button and the avatar are always shown or hidden together.
		findViewById(R.id.setting_notification).setVisibility(View.VISIBLE);
		findViewById(R.id.avatarBorder).setVisibility(View.VISIBLE);
		
	}
	
	public void hideTopStatus()
	{
		findViewById(R.id.setting_notification).setVisibility(View.GONE);
		findViewById(R.id.avatarBorder).setVisibility(View.GONE);

	}
	
	/* --------------------------------------------------------------- */
	
	public void callbackMapCreated()
	{
		// The launching intent may carry a JSON string under "data", whose "action" picks the
		// runnable to post. A message such as {"action":"MK_SHARE"} posts ShareLocationRunnable
		// with the whole JSON object after 3000 ms.
		String message = getIntent().getStringExtra("data");
		if(message != null)
		{
			try {
				JSONObject json = new JSONObject(message);
				if(json.has("action"))
				{
					if(json.getString("action").equals("MK_SHARE"))
					{
				    	// new Handler() binds to the looper of the calling thread, so the runnable
				    	// runs there after the delay.
				    	new Handler().postDelayed(new ShareLocationRunnable(this, json), 3000);
					}
					
					if(json.getString("action").equals("MK_CUSTOM"))
					{
				    	new Handler().postDelayed(new ShareCustomerRunnable(this, json), 3000);
					}
				}
				
			} catch (JSONException e)
			{
				// Malformed JSON is only logged, and the fragment setup below runs regardless.
				e.printStackTrace();
			}
		}
		
		// drivingFragment fragment
		drivingFragment = new DrivingFragment();
		
		// Locations fragment
		locationFragment = new LocationsFragment();
		
		// Add Share fragment
		shareFragment = new AddLocationFragment();
		
		// Add Settings fragment
		settingsFragment = new SettingsFragment();
		
		// Add Help fragment
		helpFragment = new HelpFragment();
		
		// Notifycation fragment
		notificationFragment = new NotificationFragment();
	
		// create fragment
		FragmentManager fragmentManager = getFragmentManager();
		
		// driving fragment
		if (drivingFragment != null)
        {
			// Each panel commits its own transaction into its own container. These containers are
			// the views onBackPressed checks and the show/hide methods toggle.
			fragmentManager.beginTransaction().replace(R.id.driving_fragment, drivingFragment).commit();
        }     
        else
        {
        	Log.e("StartActivity", "Error in creating fragment driving");
        }
		
		// share fragment
		if (shareFragment != null)
        {
			fragmentManager.beginTransaction().replace(R.id.share_fragment, shareFragment).commit();
        }     
        else
        {
        	Log.e("StartActivity", "Error in creating fragment share");
        }
		
		// location fragment
		if (locationFragment != null)
        {
			fragmentManager.beginTransaction().replace(R.id.find_fragment, locationFragment).commit();
        }     
        else
        {
        	Log.e("StartActivity", "Error in creating fragment location");
        }
		
		// setting fragment
		if (settingsFragment != null)
        {
			fragmentManager.beginTransaction().replace(R.id.setting_fragment, settingsFragment).commit();
        }     
        else
        {
        	Log.e("StartActivity", "Error in creating fragment settings");
        }
		
		// notification fragment
		if (notificationFragment != null)
        {
			fragmentManager.beginTransaction().replace(R.id.notification_fragment, notificationFragment).commit();
        }     
        else
        {
        	Log.e("StartActivity", "Error in creating fragment settings");
        }
				
		// help fragment
		if (helpFragment != null)
        {
			fragmentManager.beginTransaction().replace(R.id.help_fragment, helpFragment).commit();
        }     
        else
        {
        	Log.e("StartActivity", "Error in creating fragment help");
        }
		
		// listen event
		listentEvent();

		
    	// The listeners are wired only after all fragments are committed; NoopRunnable is then
    	// posted 2000 ms later on this thread's looper.
    	new Handler().postDelayed(new NoopRunnable(this), 2000);
	}
	
	/**
	 * A count of 12, for example, shows as "12 " followed by the label text.
	 */
	public void setCountOnline(int count)
	{
		((TextView) findViewById(R.id.onlineCount)).setText(count + " Trực tuyến");
	}

	
	/**
	 * Writes a JPEG of layout_content to screen_shot.jpg at the root of external storage,
	 * replacing the previous file each time.
	 */
	public String takeScreenshot() 
	{
		// create bitmap screen capture
		View view = findViewById(R.id.layout_content);
		String mPath = Environment.getExternalStorageDirectory().toString() + "/screen_shot" + ".jpg";
		view.setDrawingCacheEnabled(true);
        // The bitmap is made while the drawing cache is still enabled, before it is turned off
        // again.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
		
		File imageFile = new File(mPath);
		FileOutputStream outputStream;
		try 
		{
			outputStream = new FileOutputStream(imageFile);
			// Compressed at quality 90 and written through a stream that is closed only on
			// success.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.flush();
			outputStream.close();
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		// The path is returned even when writing failed, so the file may be missing or stale.
		return mPath;
	}
	
/*********************************** UPDATE NEW VERSION *********************************/
	public void checkUpdate()
	{
		// Runs on each fresh onCreate, never after a restore.
		new VersionCheckTask(this).execute();
	}

	
	@Override
    protected void onStart() 
	{
      super.onStart();
      // The connection is opened on every start. onConnected then subscribes this activity to
      // location updates, and onStop disconnects it again outside driving mode.
      googleApiClient.connect();
      GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
	
	@Override
    protected void onStop() 
	{
		super.onStop();
		// The map's socket closes whenever the activity leaves the screen.
		if(mapFragment != null) ((MapsFragment)mapFragment).clearSocket();
		// Driving mode keeps its fixes, so its warnings still come in the background.
		if(!GlobalClass.isDrivingBoard()) googleApiClient.disconnect();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
	
	@Override
    public void onDestroy() 
	{
		// Disconnects unconditionally, which also covers driving mode, where onStop left the
		// client connected.
		if(mapFragment != null) ((MapsFragment)mapFragment).clearSocket();
		googleApiClient.disconnect();
		super.onDestroy();
    }
	
	LocationRequest locationRequest;
    private GoogleApiClient googleApiClient = null;

    /**
     * The same 0 serves as both the normal and fastest interval in locationRequest.
     */
    public static final int UPDATE_INTERVAL_IN_SECONDS = 0;
	
    @Override
    public void onConnectionFailed(ConnectionResult result) 
    {
    	
    }

    @Override
    public void onConnected(Bundle connectionHint) 
    {
    	LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    	// Registers this activity as the listener, so fixes arrive in onLocationChanged below.
    	LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }
    
    @Override
    public void onConnectionSuspended(int cause) {

    }
    
	@Override
	public void onLocationChanged(Location location) 
	{
		Log.e("CHANGE LOCATION", location.toString());
		// A fix is dropped when mapFragment is null; otherwise it is forwarded to the map.
		if(mapFragment != null) ((MapsFragment)mapFragment).onChangeLocationStart(location);
	}
	
/*********************************** REPORT SPEED **************************************************/
	protected void sendReportSpeed(String speed)
	{
		final SharedPreferences preferences = this.getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		String token = preferences.getString("token", null);
		
		// Without a saved token, only the login warning is shown and nothing is sent.
		if(token == null)
		{
			toast.setTitle("Thông báo");
			toast.setText("Bạn cần đăng nhập để sử dụng chức năng này");
			toast.show();
		}
		else
		{
			// The report task gets the speed and the token. The report frame is normally visible
			// at this point, so togetherPopSpeed(null) takes its hide branch.
			new SpeedReportTask(this, speed, token).execute();
			/* close popup */
			togetherPopSpeed(null);
		}
	}
	
	public void togetherPopSpeed(String speed)
	{
		// The three buttons list every speed except the current one. For a current index of 2 they
		// show entries 0, 1 and 3; an unknown speed (index -1) shows entries 0 to 2; an index
		// above 3 leaves the labels as they were. The list must hold at least four entries.
		if(findViewById(R.id.frameReport).getVisibility() == View.GONE)
		{
			// A null speed keeps the labels from the last time the frame was shown.
			if(speed != null)
			{
				int currentIndex = GlobalClass.indexOfSpeed(speed);
				if(currentIndex >= 0)
				{
					if(currentIndex == 0)
					{
						((TextView)findViewById(R.id.btnFrameReportOne)).setText(GlobalClass.getListSpeed()[1]);
						((TextView)findViewById(R.id.btnFrameReportTwo)).setText(GlobalClass.getListSpeed()[2]);
						((TextView)findViewById(R.id.btnFrameReportThree)).setText(GlobalClass.getListSpeed()[3]);
					}
					else if (currentIndex == 1)
					{
						((TextView)findViewById(R.id.btnFrameReportOne)).setText(GlobalClass.getListSpeed()[0]);
						((TextView)findViewById(R.id.btnFrameReportTwo)).setText(GlobalClass.getListSpeed()[2]);
						((TextView)findViewById(R.id.btnFrameReportThree)).setText(GlobalClass.getListSpeed()[3]);
					}
					else if (currentIndex == 2)
					{
						((TextView)findViewById(R.id.btnFrameReportOne)).setText(GlobalClass.getListSpeed()[0]);
						((TextView)findViewById(R.id.btnFrameReportTwo)).setText(GlobalClass.getListSpeed()[1]);
						((TextView)findViewById(R.id.btnFrameReportThree)).setText(GlobalClass.getListSpeed()[3]);
					}
					else if (currentIndex == 3)
					{
						((TextView)findViewById(R.id.btnFrameReportOne)).setText(GlobalClass.getListSpeed()[0]);
						((TextView)findViewById(R.id.btnFrameReportTwo)).setText(GlobalClass.getListSpeed()[1]);
						((TextView)findViewById(R.id.btnFrameReportThree)).setText(GlobalClass.getListSpeed()[2]);
					}
				}
				else
				{
					((TextView)findViewById(R.id.btnFrameReportOne)).setText(GlobalClass.getListSpeed()[0]);
					((TextView)findViewById(R.id.btnFrameReportTwo)).setText(GlobalClass.getListSpeed()[1]);
					((TextView)findViewById(R.id.btnFrameReportThree)).setText(GlobalClass.getListSpeed()[2]);
				}
			}
			// framePop is shown behind the report frame, and its TogetherPopClickListener from
			// listentEvent handles taps on it.
			findViewById(R.id.framePop).setVisibility(View.VISIBLE);
			findViewById(R.id.frameReport).setVisibility(View.VISIBLE);
			YoYo.with(Techniques.BounceIn)
			.duration(500)
			.playOn(findViewById(R.id.frameReport));
		}
		else
		{
			hideReportSpeed();
		}
	}
	
	public void hideReportSpeed()
	{
		// framePop is hidden at once, while the report frame zooms out and
		// ReportFrameAnimatorListener finishes the hide.
		findViewById(R.id.framePop).setVisibility(View.GONE);
		YoYo.with(Techniques.ZoomOut)
        .duration(300)
        .withListener(new ReportFrameAnimatorListener(this))
        .playOn(findViewById(R.id.frameReport));
	}
	
	/* push notification */
	public void pushNotification(String title, String message, int audio_id)
	{
		try 
		{
			
			 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
			 .setSmallIcon(R.drawable.ic_launcher)
		     .setContentTitle(title)
		     .setContentText(message);
			
			// Creates an explicit intent for an Activity in your app
		     Intent resultIntent = new Intent(this, StartActivity.class);
		     
		     TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		     // Adds the back stack for the Intent (but not the Intent itself)
		     stackBuilder.addParentStack(StartActivity.class);

		     // Adds the Intent that starts the Activity to the top of the stack
		     stackBuilder.addNextIntent(resultIntent);
		     // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent
		     // and update its extras in place.
		     PendingIntent resultPendingIntent =
		             stackBuilder.getPendingIntent(
		                 0,
		                 PendingIntent.FLAG_UPDATE_CURRENT
		             );
		     
		     mBuilder.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + audio_id));
		     mBuilder.setContentIntent(resultPendingIntent);
		     
		     
		     startService(new Intent(this, Service.class));

		     NotificationManager mNotificationManager =
		             (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		     // Notification id 0 is used on every call, so each notification replaces the last
		     // one. pushSound uses the same id, so the two replace each other.
		     mNotificationManager.notify(0, mBuilder.getNotification());
		     
		     Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		     // Vibrates for 500 ms after posting; any exception from the notification or the
		     // vibrator is only logged.
		     vibrator.vibrate(500);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as pushNotification, but with no text and no vibration. It is used only to play the
	 * given sound.
	 */
	public void pushSound(int audio_id)
	{
		try 
		{		
			 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
			 .setSmallIcon(R.drawable.ic_launcher);
			 
			// Creates an explicit intent for an Activity in your app
		     Intent resultIntent = new Intent(this, StartActivity.class);
		     
		     TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		     // Adds the back stack for the Intent (but not the Intent itself)
		     stackBuilder.addParentStack(StartActivity.class);

		     // Adds the Intent that starts the Activity to the top of the stack
		     stackBuilder.addNextIntent(resultIntent);
		     PendingIntent resultPendingIntent =
		             stackBuilder.getPendingIntent(
		                 0,
		                 PendingIntent.FLAG_UPDATE_CURRENT
		             );
		     
		     mBuilder.setSound(Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + audio_id));
		     mBuilder.setContentIntent(resultPendingIntent);
		     
		     
		     startService(new Intent(this, Service.class));

		     NotificationManager mNotificationManager =
		             (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		     // Uses the same id 0 as pushNotification, so a sound-only notification replaces any
		     // text notification that is showing.
		     mNotificationManager.notify(0, mBuilder.getNotification());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
    protected void onPause() 
    {
      super.onPause();
      // When mapFragment is null, the cast call throws and is caught and logged, so onPause still
      // completes.
      try {
    	  ((MapsFragment)mapFragment).clearSocket();
      } catch (Exception e)
      {
    	  e.printStackTrace();
      }
      // Pairs with activateApp in onResume for Facebook app event logging.
      AppEventsLogger.deactivateApp(this);
    }
	
	
	@Override
    protected void onResume() 
    {
      super.onResume();
      Log.e("SOCKET", "FUCK");
      // Reopens the socket closed in onPause and onStop; a null mapFragment is caught the same way
      // as in onPause.
      try {
    	  ((MapsFragment)mapFragment).openSocket();
      } catch (Exception e){
    	  e.printStackTrace();
      }
      AppEventsLogger.activateApp(this);
    }
	
	public void onSelectPic(int requestCode)
	{
		// select image from gallery
		mediaIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
        // Callers pass GALLERY_PICTURE or GALLERY_AVATAR_REQUEST, so the result reaches the
        // gallery upload branch of onActivityResult.
        mediaIntent.setType("image/*");
        mediaIntent.putExtra("return-data", true);
        startActivityForResult(mediaIntent, requestCode);
	}
	
	public void onCapturePic(int requestCode)
	{
		// capture picture
		mediaIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output URI is set, so the camera returns only the thumbnail read from "data". Callers
        // pass CAMERA_REQUEST or CAMERA_AVATAR_REQUEST.
        startActivityForResult(mediaIntent, requestCode);
	}
}
