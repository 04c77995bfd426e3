/*
 * Sends a dislike with the typed reason for the marker, then updates the bad button's label from
 * the server's "disliked" flag. The progress bar runs from onPreExecute until onPostExecute stops
 * it on either branch.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class DislikeTask extends AsyncTask<Object, Object, JSONObject> {
	final BadReasonConfirmListener listener;
	
	DislikeTask(final BadReasonConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		// The reason is read from the input when the background work runs, not when the task was
		// created.
		return listener.listener.functions.dislikeMarker(listener.listener.markerId, listener.listener.userId, listener.reasonInput.getText().toString());
	}

	@Override
	protected final void onPostExecute(final JSONObject result) {
		super.onPostExecute(result);
		if (result == null) {
			listener.listener.activity.progressBar.stopAnimation();
			listener.listener.fragment.toast.setText(listener.listener.fragment.resources.getString(R.string.error_connect));
			listener.listener.fragment.toast.show();
		} else {
			listener.listener.activity.progressBar.stopAnimation();
			super.onPostExecute(result);

			try {
				// A true flag switches the label to unbad and false back to bad; a missing or
				// non-boolean flag throws and leaves the label as it was.
				if (result.getBoolean("disliked")) {
					((TextView) listener.listener.layout.findViewById(R.id.btnBadText)).setText(listener.listener.fragment.resources.getString(R.string.unbad));
				} else {
					((TextView) listener.listener.layout.findViewById(R.id.btnBadText)).setText(listener.listener.fragment.resources.getString(R.string.bad));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		listener.listener.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
}
