/*
 * Files an "EMPTY" report for the marker in the background and reports the outcome in the
 * fragment's toast. The progress bar starts before the request and stops first thing in
 * onPostExecute.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class EmptyReportTask extends AsyncTask<Object, Object, JSONObject> {
	final EmptyReportClickListener listener;
	
	EmptyReportTask(final EmptyReportClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		// Unlike WrongNameTask, no parameters object is sent with this report.
		return listener.panel.parent.userFunctions.report(listener.panel.parent.markerId, "EMPTY", listener.panel.parent.userId, null, null);
	}

	@Override
	protected final void onPostExecute(final JSONObject obj) {
		listener.panel.parent.activity.progressBar.stopAnimation();
		super.onPostExecute(obj);

		// The message starts as report_success and a server "message" replaces it; a null result
		// means report_error instead, so a reply without "message" still shows success.
		String message = listener.panel.parent.markerInfoFragment.resources.getString(R.string.report_success);
		if (obj != null) {
			try {
				if (obj.has("message")) {
					message = obj.getString("message");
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
