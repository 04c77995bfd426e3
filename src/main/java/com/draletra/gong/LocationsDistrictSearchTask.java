/*
 * Runs the second-stage address search in the background. The text of searchInputBefore, with
 * accents removed, is sent to searchAddress scoped to the already chosen origin address. The
 * progress bar starts in onPreExecute and stops in either onPostExecute or onCancelled. Cancelling
 * also calls abortJSONParse on this task's own UserFunctions. A non-null result replaces the
 * fragment's searchBeforeAdapter and opens the drop-down.
 */
package com.draletra.gong;

import adapter.SearchAdapter;

import android.os.AsyncTask;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;

import utils.LocDau;
import utils.UserFunctions;

final class LocationsDistrictSearchTask extends AsyncTask<Void,Void,JSONArray> {
	final LocationsDistrictTextWatcher watcher;
	LocationsDistrictSearchTask(LocationsDistrictTextWatcher watcher) {
		this.watcher = watcher;
	}
	

	/**
	 * One instance per task, so abortJSONParse in onCancelled acts on this task's UserFunctions
	 * only.
	 */
	UserFunctions userFunctions = new UserFunctions();
	@Override
	protected final JSONArray doInBackground(Void... params) {
			String idCity = null;
			String idProv = null;
			String idDist = null;
			
			// Only one scope id is filled. The origin's id goes to the district slot if it has a
			// district id, else to the province slot if it has a province id, else to the city
			// slot. For example, an origin with a province id but no district id is searched with
			// idProv set and the other two null.
			if(watcher.locationsFragment.originAddress.getDistrictId()!=null)
				idDist = watcher.locationsFragment.originAddress.getId();
			else if(watcher.locationsFragment.originAddress.getProvinceId() != null)
				idProv = watcher.locationsFragment.originAddress.getId();
			else
				idCity = watcher.locationsFragment.originAddress.getId();
			return
					userFunctions.searchAddress(null, LocDau.removeAccent(watcher.locationsFragment.searchInputBefore.getText().toString()), idCity, idProv, idDist);

	
	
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
			Log.e("SEARCH", result.toString());
			// A new adapter is built for each result instead of reusing the old one, then filled
			// from the JSON array and attached.
			watcher.locationsFragment.searchBeforeAdapter = new SearchAdapter(watcher.locationsFragment.rootView.getContext(), new ArrayList<ui.Address>());
			watcher.locationsFragment.searchBeforeAdapter.setList(result);
			watcher.locationsFragment.searchInputBefore.setAdapter(watcher.locationsFragment.searchBeforeAdapter);
			watcher.locationsFragment.searchInputBefore.showDropDown();
		}
	}

	@Override
	protected final void onPreExecute() {
		watcher.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
	
}
