/*
 * Handles taps on the category list. If checkATM returns false for the position, it closes the
 * find fragment and redraws all map markers filtered by that position's category code, with no
 * name filter. If checkATM returns true, this listener does nothing.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class LocationsListItemClickListener implements AdapterView.OnItemClickListener {

	final LocationsFragment locationsFragment;
	final StartActivity activity;

	LocationsListItemClickListener(LocationsFragment locationsFragment,
			StartActivity activity) {
		super();
		this.locationsFragment = locationsFragment;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!locationsFragment.checkATM(position)) {
    		activity.hideFindFragment(false);
    		// show list all
    		locationsFragment.mapFragment.setMarkerFilterName(null);
    		locationsFragment.mapFragment.setTypeMarkerFilter(locationsFragment.itemIdToCode(position));
    		// Markers are cleared before createMarkerAll so the previous category's markers do not
    		// remain on the map.
    		locationsFragment.mapFragment.clearMarker();
    		locationsFragment.mapFragment.createMarkerAll();
    	}
	}
}
