/*
 * Applies an ATM filter chosen from the bank list. Position 0 clears the name filter, and any
 * other position filters by the bank's listSearch entry at that same index.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class LocationsAtmFilterItemClickListener implements AdapterView.OnItemClickListener {
	
	LocationsAtmFilterItemClickListener(LocationsFragment locationsFragment,
			ListBank bank) {
		super();
		this.locationsFragment = locationsFragment;
		this.bank = bank;
	}

	final LocationsFragment locationsFragment;
	final ListBank bank;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position == 0)
			locationsFragment.mapFragment.setMarkerFilterName(null);
		else
			locationsFragment.mapFragment.setMarkerFilterName(bank.listSearch[position]);
		// The type filter and name are set before the markers are cleared and rebuilt, so
		// createMarkerAll sees the new filter.
		locationsFragment.mapFragment.setTypeMarkerFilter("ATM");
		locationsFragment.mapFragment.clearMarker();
		locationsFragment.mapFragment.createMarkerAll();
		// The dialog field can be null, so it is hidden only when present.
		if(locationsFragment.dialog!=null)
			locationsFragment.dialog.hide();
		locationsFragment.activity.hideFindFragment(false);
	}
		
}
