/*
 * Posts a comment for the marker in the background. On a reply carrying "message" it reopens the
 * panel for the same marker, shows the message and clears the input; otherwise it only stops the
 * progress bar.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.EditText;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareCommentTask extends AsyncTask<Object, Object, JSONObject> {
	final ShareCommentClickListener listener;
	final String text;
	
	ShareCommentTask(final ShareCommentClickListener listener, final String text) {
		this.listener = listener;
		this.text = text;
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		return listener.functions.comment(listener.markerId, text, listener.userId);
	}

	@Override
	protected final void onPostExecute(final JSONObject result) {
		listener.activity.progressBar.stopAnimation();
		super.onPostExecute(result);

		String message = "";
		if (result != null && result.has("message")) {
			try {
				message = result.getString("message");
				// If getString fails, the catch skips onOpen, the toast and the input reset
				// together, leaving the typed comment in place.
				listener.fragment.onOpen(listener.marker);
				listener.fragment.toast.setText(message);
				((EditText) listener.layout.findViewById(R.id.inputContentComment)).setText("");
				listener.fragment.toast.show();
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
}
