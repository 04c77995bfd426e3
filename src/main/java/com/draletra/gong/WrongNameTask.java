/*
 * Files an "NWRONG" report carrying the typed name for the marker, with the progress bar running
 * for the request. A non-empty name goes to the server and the reply sets the toast as in the
 * other report tasks; an empty one cancels the task instead.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class WrongNameTask extends AsyncTask<Object, Object, JSONObject> {
	final WrongNameClickListener listener;
	
	WrongNameTask(final WrongNameClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Builds a parameters object with the name and sends it with the report; it runs on the
	 * background thread through doInBackground.
	 */
	private JSONObject submitWrongName() {
		final JSONObject jParams = new JSONObject();
		try {
			// An empty name is rejected before any request. The task is cancelled and the result
			// is null, so onCancelled shows the toast instead of onPostExecute.
			if(listener.name_inpput.getText().length() > 0) {
				jParams.put("name", listener.name_inpput.getText());
			} else {
				cancel(true);
				return null;
			}
		} catch (JSONException e) {
			// If put fails, the request still goes out with whatever jParams holds.
			e.printStackTrace();
		}
		
		return listener.panel.parent.userFunctions.report(
				listener.panel.parent.markerId, 
				"NWRONG", 
				listener.panel.parent.userId,
				jParams,
				null);
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		return submitWrongName();
	}

	@Override
	protected final void onPostExecute(final JSONObject obj) {
		listener.panel.parent.activity.progressBar.stopAnimation();
		super.onPostExecute(obj);

		// A null reply shows report_error; a reply without "message" shows report_success.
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
	protected final void onCancelled() {
		listener.panel.parent.activity.progressBar.stopAnimation();
		listener.panel.parent.markerInfoFragment.toast.setText(listener.panel.parent.markerInfoFragment.resources.getString(R.string.wrong_name_not_empty)); 
		listener.panel.parent.markerInfoFragment.toast.show();
	}

	@Override
	protected final void onPreExecute() {
		listener.panel.parent.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
}
