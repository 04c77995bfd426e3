/*
 * Starts a district-level search each time searchInputBefore is about to change, but only once an
 * origin address is chosen. Without an origin, the field is disabled and emptied. Any earlier task
 * stored in the fragment's searchTask is cancelled before the new one starts, so a superseded
 * search does not deliver results to onPostExecute.
 */
package com.draletra.gong;

import android.text.Editable;
import android.text.TextWatcher;

final class LocationsDistrictTextWatcher implements TextWatcher {
	LocationsDistrictTextWatcher(LocationsFragment locationsFragment,
			StartActivity activity) {
		super();
		this.locationsFragment = locationsFragment;
		this.activity = activity;
	}

	final LocationsFragment locationsFragment;
	final StartActivity activity;

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if(locationsFragment.originAddress == null) {
			locationsFragment.searchInputBefore.setEnabled(false);
			locationsFragment.searchInputBefore.setText("");
			
		}
		else {
			if(locationsFragment.searchTask != null )
				locationsFragment.searchTask.cancel(true);
			locationsFragment.searchTask = new LocationsDistrictSearchTask(this).execute(new Void[0]);
		}
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	
}
