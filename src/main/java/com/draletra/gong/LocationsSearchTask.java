/*
 * Background first-stage address search. The accent-stripped text of searchInputAfter is passed as
 * the first argument to searchAddress, and all four scope arguments are null. Progress starts in
 * onPreExecute and stops in onPostExecute or onCancelled, and cancelling also calls abortJSONParse
 * on this task's UserFunctions. A non-null result replaces searchAfterAdapter with a new adapter,
 * loads the array, attaches it to searchInputAfter and shows the drop-down. A null result only
 * stops the progress bar.
 */
package com.draletra.gong;

import adapter.SearchAdapter;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;

import utils.LocDau;
import utils.UserFunctions;

final class LocationsSearchTask extends AsyncTask<Void,Void,JSONArray> {
	final LocationsSearchTextWatcher watcher;
	LocationsSearchTask(LocationsSearchTextWatcher locationsSearchTextWatcher) {
		super();
		this.watcher = locationsSearchTextWatcher;
	}

	UserFunctions userFunctions = new UserFunctions();

	@Override
	protected final JSONArray doInBackground(Void... params) {
		return userFunctions.searchAddress(LocDau.removeAccent(watcher.locationsFragment.searchInputAfter.getText().toString()), null, null, null, null);
	}
	
	@Override
	protected final void onCancelled() {
		watcher.activity.progressBar.stopAnimation();
		userFunctions.abortJSONParse();
		super.onCancelled();
	}
	
	@Override
	protected final void onPostExecute(JSONArray result) {
		super.onPostExecute(result);
		watcher.activity.progressBar.stopAnimation();
		if(result!=null) {
			watcher.locationsFragment.searchAfterAdapter = new SearchAdapter(watcher.locationsFragment.rootView.getContext(), new ArrayList<ui.Address>());
			watcher.locationsFragment.searchAfterAdapter.setList(result);
			watcher.locationsFragment.searchInputAfter.setAdapter(watcher.locationsFragment.searchAfterAdapter);
			watcher.locationsFragment.searchInputAfter.showDropDown();
		}
	
	}

	@Override
	protected final void onPreExecute() {
		watcher.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
	

}
