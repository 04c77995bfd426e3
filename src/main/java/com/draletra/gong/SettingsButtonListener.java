package com.draletra.gong;

import android.view.View;

/**
 * Switches to settings after stopping map work, and only when the map fragment exists.
 */
final class SettingsButtonListener implements View.OnClickListener {
	final StartActivity activity;
	
	SettingsButtonListener(StartActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.mapFragment != null){ //Make sure fragment was exist
			((MapsFragment)activity.mapFragment).killTaskProcess(); //Stop all task, thread and processes
			((MapsFragment)activity.mapFragment).setEnablerCreateMarker(false); //Disable create marker function
			// Map tasks and marker creation are stopped first so they don't keep running behind
			// settings.
			activity.toSettingsFragment(v);
		}
	}
}
