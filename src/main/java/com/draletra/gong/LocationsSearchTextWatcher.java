/*
 * Before each change to searchInputAfter, cancels whatever task is stored in the fragment's
 * searchTask and starts a new LocationsSearchTask. The district watcher stores into the same
 * field, so starting either search cancels a pending search of the other kind.
 */
package com.draletra.gong;

import android.text.Editable;
import android.text.TextWatcher;

final class LocationsSearchTextWatcher implements TextWatcher {
	LocationsSearchTextWatcher(LocationsFragment locationsFragment,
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

		if(locationsFragment.searchTask != null)
			locationsFragment.searchTask.cancel(true);
		locationsFragment.searchTask = new LocationsSearchTask(this).execute(new Void[0]);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	
}
