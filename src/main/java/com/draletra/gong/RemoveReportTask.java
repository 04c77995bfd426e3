/*
 * Files a "REMOVE" report for the marker in the background and shows the outcome in the fragment's
 * toast, with the progress bar running from onPreExecute until onPostExecute begins.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class RemoveReportTask extends AsyncTask<Object, Object, JSONObject> {
	final RemoveReportClickListener listener;
	
	RemoveReportTask(final RemoveReportClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		return listener.panel.parent.userFunctions.report(listener.panel.parent.markerId, "REMOVE", listener.panel.parent.userId, null, null);
	}

	@Override
	protected final void onPostExecute(final JSONObject result) {
		listener.panel.parent.activity.progressBar.stopAnimation();
		super.onPostExecute(result);

		// Message choice: a reply with "message" shows that text, a reply without it shows
		// report_success, and a null result shows report_error. A JSONException while reading
		// keeps report_success.
		String message = listener.panel.parent.markerInfoFragment.resources.getString(R.string.report_success);
		if (result != null) {
			try {
				if (result.has("message")) {
					message = result.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			message = listener.panel.parent.markerInfoFragment.resources.getString(R.string.report_error); 
		}
		listener.panel.parent.markerInfoFragment.toast.setText(message);
		listener.panel.parent.markerInfoFragment.toast.show();
	}

	@Override
	protected final void onPreExecute() {
		listener.panel.parent.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
}
