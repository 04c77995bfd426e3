package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Opens the driving screen, showing its help until the "helpDriving" preference is true.
 */
final class DrivingButtonListener implements View.OnClickListener {
	final StartActivity activity;
	final SharedPreferences preferences;
	
	DrivingButtonListener(StartActivity activity, SharedPreferences preferences){
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void onClick(View v) {
		// Requires the map and help fragments, since both are used below.
		if(activity.mapFragment != null && activity.helpFragment != null){          //Make sure fragment was exist !!!
			((MapsFragment)activity.mapFragment).killTaskProcess();                 //Stop all task, thread and processes
			((MapsFragment)activity.mapFragment).setEnablerCreateMarker(false);     //Disable create marker function
			// The false flag is passed through to the driving screen switch.
			activity.toDriverFragment(v, false);                                    //To driving fragment
			                                                                        //Check help information
			if(!preferences.getBoolean("helpDriving", false)){                      //If we don't remember view help information, show one
				((HelpFragment)activity.helpFragment).showDriving();                //Show help information
			}
		}
	}
}
