/*
 * Click handler that, once the maps fragment exists, stops its running work through
 * killTaskProcess before zooming the map in.
 */
package com.draletra.gong;

import android.view.View;

final class ZoomInButtonListener implements View.OnClickListener {
	final StartActivity activity;
	
	ZoomInButtonListener(StartActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.mapFragment != null){ //Make sure fragment was exist
			((MapsFragment)activity.mapFragment).killTaskProcess();
			((MapsFragment)activity.mapFragment).zoomIn();
		}
	}
}
