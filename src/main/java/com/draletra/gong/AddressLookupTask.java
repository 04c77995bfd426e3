/*
 * Looks up the marker point's address in the background and shows the "result" string in the
 * address view, also saving it as the fragment's addressDefault. MarkerDetailsTask starts it when
 * the marker's description holds no usable address.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

final class AddressLookupTask extends AsyncTask<Void, Void, JSONObject> {
	final MarkerDetailsTask task;

	AddressLookupTask(final MarkerDetailsTask task) {
		this.task = task;
	}

	@Override
	protected final JSONObject doInBackground(final Void... params) {
		return task.functions.getAddress(task.marker.getPoint());
	}

	@Override
	protected final void onPostExecute(final JSONObject result) {
		try {
			((TextView) task.layout.findViewById(R.id.address)).setText(result.getString("result"));
			task.fragment.addressDefault = result.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(final Void... params) {
		return;
	}
}
