/*
 * Background task that posts a marker at the user's current location. onPreExecute starts the
 * progress bar and shows a cancelable progress dialog. doInBackground calls sendMarker with the
 * token and coordinates. onPostExecute stops the bar, reports the result, and dismisses the
 * dialog. onPostExecute depends on the dialog field that onPreExecute set.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class SendMarkerTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object aobj[]) {
		// Uses a new UserFunctions rather than the activity's instance, and reads the location
		// from the fragment's map each time the task runs.
		UserFunctions userfunctions = new UserFunctions();
		LatLng latlng = clickListener.drivingFragment.mapFragment
				.getMyLocation();
		JSONObject jsonobject = null;
		// A null token or a missing location skips the request, so null is returned. onPostExecute
		// treats that the same as a failed connection.
		if (token != null && latlng != null) {
			// The coordinates are sent as strings, latitude first, with "TD" and a fixed label as
			// the marker type and text. The last two arguments are null.
			jsonobject = userfunctions.sendMarker(token, "TD", "Tắc đường",
					String.valueOf(latlng.getLatitude()),
					String.valueOf(latlng.getLongitude()), null, null);
		}
		return jsonobject;
	}

	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		// The bar is stopped before the result is checked, so it stops on every path.
		clickListener.activity.progressBar.stopAnimation();
		super.onPostExecute(jsonobject);
		// A null result shows the disconnect toast.
		if (jsonobject == null) {
			clickListener.drivingFragment.toast
					.setText(clickListener.drivingFragment.resources
							.getString(R.string.disconnect));
			clickListener.drivingFragment.toast.show();
		} else {
			try {
				// Both message and success must be present. If either is missing, the
				// JSONException is printed and no result is shown.
				String message = jsonobject.getString("message");
				Boolean success = Boolean.valueOf(jsonobject
						.getBoolean("success"));
				// run() executes the result handler on the current (UI) thread
				(new Thread(new ShowResultRunnable(this, success, message))).run();
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		}
		// The dismiss comes after the try block, so the dialog closes on success, on a JSON error
		// and on a null result.
		progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		clickListener.activity.progressBar.startAnimation();
		android.app.Activity activity = clickListener.drivingFragment
				.getActivity();
		// The dialog uses the fragment's host Activity, and it is stored in the field so
		// onPostExecute can dismiss it.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(false);
		android.content.res.Resources resources = clickListener.drivingFragment.resources;
		progressDialog.setMessage(resources.getString(R.string.processing));
		// The dialog is cancelable, so the user can close it while the request continues.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	SendMarkerTask(SendMarkerClickListener clickListener,
			String s) {
		this.clickListener = clickListener;
		token = s;
	}

	ProgressDialog progressDialog;
	final SendMarkerClickListener clickListener;
	final String token;
}
