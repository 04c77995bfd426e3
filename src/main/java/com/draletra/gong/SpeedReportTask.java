/*
 * Background task that sends a speed report for a marker. The progress bar runs from onPreExecute
 * until onPostExecute. The request carries the current location, the marker id, the code "SWRONG"
 * and the note. A fixed message and title are shown only when a response comes back.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONObject;

final class SpeedReportTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object aobj[]) {
		// The location is read from the map fragment when the task runs and may be null. It is
		// passed on as-is.
		LatLng latlng = ((MapsFragment) activity.mapFragment)
				.getMyLocation();
		return activity.userFunctions.speedReport(
				latlng, markerId, "SWRONG", note);
	}

	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		activity.progressBar.stopAnimation();
		super.onPostExecute(jsonobject);
		// A null response shows nothing, but the progress bar has already been stopped above.
		if (jsonobject != null) {
			activity.toast.setText("Cảm ơn bạn đã phản hồi xây dự"
					+ "ng tốc độ giới hạn!");
			activity.toast.setTitle("Thành công");
			activity.toast.show();
		}
	}

	protected final void onPreExecute() {
		activity.progressBar.startAnimation();
		super.onPreExecute();
	}

	SpeedReportTask(StartActivity activity, String markerId, String note) {
		this.activity = activity;
		this.markerId = markerId;
		this.note = note;
	}

	final StartActivity activity;
	final String markerId;
	final String note;
}
