/*
 * Picking a first-stage suggestion makes it the origin address and clears any destination. It then
 * empties and invalidates the suggestion adapter, and resets and enables searchInputBefore so a
 * district search can be typed.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class LocationsSuggestItemClickListener implements AdapterView.OnItemClickListener {
	
	LocationsSuggestItemClickListener(LocationsFragment locationsFragment) {
		super();
		this.locationsFragment = locationsFragment;
	}

	final LocationsFragment locationsFragment;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	    locationsFragment.originAddress = locationsFragment.searchAfterAdapter.getItem(position);
	    locationsFragment.destinationAddress = null;
	    locationsFragment.searchAfterAdapter.clearArray();
	    locationsFragment.searchAfterAdapter.notifyDataSetInvalidated();
	    // clear search from
	    locationsFragment.searchInputBefore.setText("");
	    locationsFragment.searchInputBefore.setEnabled(true);
	}

	
}
