/*
 * Go button: does nothing until an origin address is chosen. After that it hides the keyboard and
 * the find fragment, then moves the map to the destination if one is set, otherwise to the origin.
 */
package com.draletra.gong;

import android.view.View;

final class LocationsGoClickListener implements View.OnClickListener {
	LocationsGoClickListener(LocationsFragment locationsFragment,
			StartActivity activity) {
		super();
		this.locationsFragment = locationsFragment;
		this.activity = activity;
	}

	final LocationsFragment locationsFragment;
	final StartActivity activity;

	@Override
	public final void onClick(View v) {
		if(locationsFragment.originAddress != null) {
			activity.hideKeyboard();
			activity.hideFindFragment(false);
			// Picking a new origin resets destinationAddress to null, so this uses the origin
			// until a district suggestion is tapped.
			locationsFragment.mapFragment.goToAddress(new ui.Address(locationsFragment.destinationAddress!=null?locationsFragment.destinationAddress:locationsFragment.originAddress));
		}
	}
}
