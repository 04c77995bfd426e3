/*
 * Asks the server about the app version in the background. When a JSON reply arrives, it shows a
 * toast with the literal version 1.0.6 followed by the server's message. A null reply or a missing
 * message field shows nothing.
 */
package com.draletra.gong;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class VersionCheckTask extends AsyncTask<Object, Object, Object> {
    final StartActivity activity;

    VersionCheckTask(StartActivity activity){
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        UserFunctions userFunction = activity.userFunctions;

        // The version sent is a literal, so it must be kept in step with the same literal in the
        // onPostExecute toast.
        return userFunction.checkVersion("1.0.6");
    }

    @Override
    protected final void onPostExecute(Object jsonData) {
        JSONObject json = (JSONObject) jsonData;
        // A null result from checkVersion is skipped quietly, with no toast and no error.
        if (json != null) {
            try {
                activity.toast.setText("Phiên bản ứng dụng: 1.0.6\n" + json.getString("message"));
                activity.toast.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {

    }
}
