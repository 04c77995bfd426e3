/*
 * When a district-search suggestion is tapped, stores it as the fragment's destination address. It
 * then posts LocationsAddressRunnable on the search field to run one second later, which closes
 * the find screen and moves the map.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class LocationsAddressItemClickListener implements AdapterView.OnItemClickListener {
	LocationsAddressItemClickListener(LocationsFragment locationsFragment,
			StartActivity activity) {
		super();
		this.locationsFragment = locationsFragment;
		this.activity = activity;
	}

	final LocationsFragment locationsFragment;
	final StartActivity activity;

	@Override
	public final void onItemClick(final AdapterView<?> parent, View view, int position,
			long id) {
	    
	    locationsFragment.destinationAddress = locationsFragment.searchBeforeAdapter.getItem(position);
	    // The runnable reads destinationAddress only when it runs, so it uses whatever value the
	    // field holds a second later.
	    locationsFragment.searchInputBefore.postDelayed(new LocationsAddressRunnable(this), 1000);
	    
	}
	
}
