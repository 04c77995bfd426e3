/*
 * Back button on the locations screen: hides the find fragment, passing true where the other
 * location listeners pass false. The stored fragment reference is not used.
 */
package com.draletra.gong;

import android.view.View;

final class LocationsBackClickListener implements View.OnClickListener {
	LocationsBackClickListener(LocationsFragment locationsFragment,
			StartActivity activity) {
		super();
		this.locationsFragment = locationsFragment;
		this.activity = activity;
	}

	final LocationsFragment locationsFragment;
	final StartActivity activity;

	@Override
	public final void onClick(View v) {
		activity.hideFindFragment(true);
	}
}
