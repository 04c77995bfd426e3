/*
 * Background task that fetches the share message through the given UserFunctions and stores its
 * message field in the settings fragment's shareText, where the share button reads it.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class ShareMessageTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object aobj[]) {
		// The JSONObject from getShareMessage is passed as-is to onPostExecute, and it may be
		// null.
		return userFunctions.getShareMessage();
	}

	final protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		// A null result or a missing message leaves shareText as it was.
		if (jsonobject != null) {
			try {
				settingsFragment.shareText = jsonobject.getString("message");
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		}
	}

	final protected void onProgressUpdate(Object obj[]) {
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	ShareMessageTask(SettingsFragment settingsFragment,
			UserFunctions userFunctions) {
		this.settingsFragment = settingsFragment;
		this.userFunctions = userFunctions;
	}

	final UserFunctions userFunctions;
	final SettingsFragment settingsFragment;
}
