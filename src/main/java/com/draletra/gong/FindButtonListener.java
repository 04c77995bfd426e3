package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Opens the find screen and shows its help until the "helpFindLocation" preference is true.
 */
final class FindButtonListener implements View.OnClickListener {
	final StartActivity activity;
	final SharedPreferences preferences;
	
	FindButtonListener(StartActivity activity, SharedPreferences preferences){
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void onClick(View v) {
		// Both fragments are needed, since help may be shown right after switching.
		if(activity.mapFragment != null && activity.helpFragment != null){          //Make sure fragment was exist !!!
			((MapsFragment)activity.mapFragment).killTaskProcess();                 //Stop all task, thread and processes
			((MapsFragment)activity.mapFragment).setEnablerCreateMarker(false);     //Disable create marker function
			activity.toFindFragment(v);                                             //To find fragment
			                                                                        //Check help information
			if(!preferences.getBoolean("helpFindLocation", false)){                 //If we don't remember view help information, show one
				((HelpFragment)activity.helpFragment).showFind();                   //Show information
			}
		}
	}
}
