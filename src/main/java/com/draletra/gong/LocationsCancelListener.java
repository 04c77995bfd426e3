/*
 * When the ATM dialog is cancelled, resets the map to ATM markers with no name filter by clearing
 * and recreating all markers. These are the same steps as choosing position 0 in
 * LocationsAtmFilterItemClickListener, except the find fragment is not hidden.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class LocationsCancelListener implements DialogInterface.OnCancelListener {
	
	LocationsCancelListener(LocationsFragment locationsFragment) {
		super();
		this.locationsFragment = locationsFragment;
	}

	final LocationsFragment locationsFragment;

	@Override
	public final void onCancel(DialogInterface dialog) {
		locationsFragment.mapFragment.setMarkerFilterName(null);
		locationsFragment.mapFragment.setTypeMarkerFilter("ATM");
		locationsFragment.mapFragment.clearMarker();
		locationsFragment.mapFragment.createMarkerAll();
	}

}
