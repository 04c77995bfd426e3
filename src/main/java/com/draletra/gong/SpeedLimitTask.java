/*
 * Looks up the speed limit and address for a location on a background thread and passes a non-null
 * result to the driving fragment. The fragment's addressLocked flag is set before the request and
 * cleared on completion or cancellation.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONObject;

import utils.UserFunctions;

final class SpeedLimitTask extends AsyncTask {

	final LatLng location;
	UserFunctions userFunctions = new UserFunctions();
	final MapsFragment fragment;

	SpeedLimitTask(MapsFragment fragment, LatLng location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Coordinates are sent as their decimal string forms.
		return this.userFunctions.getSpeedLimit(String.valueOf(location
				.getLatitude()), String.valueOf(location.getLongitude()));
	}

	@Override
	protected final void onCancelled() {
		fragment.addressLocked = false;
		this.userFunctions.abortJSONParse();
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject resultObject = (JSONObject) result;
		// A null result skips the update but still clears the lock.
		if (resultObject != null)
			((DrivingFragment) fragment.activity.drivingFragment)
					.setAddressInfo(resultObject);
		fragment.addressLocked = false;
	}

	@Override
	protected final void onPreExecute() {
		fragment.addressLocked = true;
		super.onPreExecute();
	}
}
