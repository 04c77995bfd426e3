/*
 * Sends a like for the marker in the background and updates the like button's text from the
 * server's "liked" flag. A null result stops the progress bar and shows error_connect; otherwise
 * the bar stops and the label follows the flag.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class LikeTask extends AsyncTask<Object, Integer, JSONObject> {
	final LikeClickListener listener;
	
	LikeTask(final LikeClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		return listener.functions.likeMarker(listener.markerId, listener.userId);
	}

	@Override
	protected final void onPostExecute(final JSONObject result) {
		if (result == null) {
			listener.activity.progressBar.stopAnimation();
			listener.fragment.toast.setText(listener.fragment.resources.getString(R.string.error_connect));
			listener.fragment.toast.show();
		} else {
			listener.activity.progressBar.stopAnimation();
			super.onPostExecute(result);
			try {
				// True shows ungood and false shows good; a missing or non-boolean "liked" throws
				// and leaves the label unchanged, with the bar already stopped.
				if (result.getBoolean("liked")) {
					((TextView) listener.layout.findViewById(R.id.btnLikeText)).setText(listener.fragment.resources.getString(R.string.ungood));
				} else {
					((TextView) listener.layout.findViewById(R.id.btnLikeText)).setText(listener.fragment.resources.getString(R.string.good));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		listener.activity.progressBar.startAnimation();
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(final Integer... progress) {
		return;
	}
}
