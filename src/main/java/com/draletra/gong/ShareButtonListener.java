package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Opens the share screen, showing its help until the "helpShare" preference is true.
 */
final class ShareButtonListener implements View.OnClickListener {
	final StartActivity activity;
	final SharedPreferences preferences;
	
	ShareButtonListener(StartActivity activity, SharedPreferences preferences){
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void onClick(View v) {
		// Needs both the map and help fragments before doing anything.
		if(activity.mapFragment != null && activity.helpFragment != null){          //Make sure fragment was exist !!!
			((MapsFragment)activity.mapFragment).killTaskProcess();                 //Stop all task, thread and processes
			((MapsFragment)activity.mapFragment).setEnablerCreateMarker(false);     //Disable create marker function
			activity.toShareFragment(v);                                            //To share fragment
			// A missing key defaults to false, so help is shown the first time.
			if(!preferences.getBoolean("helpShare", false)){                        //Check if we hide help information
				((HelpFragment)activity.helpFragment).showShare();                  //Show help information
			}
		}
	}
}
