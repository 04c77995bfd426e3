/*
 * Fetches the address of the pinned direction point in the background and writes it into the
 * direction-distance text view. It reaches the fragment through the DirectionTask that started it,
 * which launches it once a route has been drawn.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draletra.goong.R;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class DirectionAddressTask extends AsyncTask<String, String, JSONObject> {
    final DirectionTask directionTask;
    UserFunctions userFunctions = new UserFunctions();

    DirectionAddressTask(DirectionTask directionTask) {
        this.directionTask = directionTask;
    }

    /**
     * Any exception, including a missing pinItem, yields null, and onPostExecute then shows
     * nothing.
     */
    private JSONObject fetchAddress() {
        try {
            return this.userFunctions.getAddress(this.directionTask.mapsFragment.pinItem.getPoint());
        } catch (Exception e) {
            return null;
        }
    }

    protected final JSONObject doInBackground(String... strArr) {
        return fetchAddress();
    }

    /**
     * Aborts the request held by this task's UserFunctions before the default cancel handling.
     */
    protected final void onCancelled() {
        this.userFunctions.abortJSONParse();
        super.onCancelled();
    }

    protected final void onPostExecute(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                String string = jSONObject.getString("result");
                if (string == null || string.equals("null")) {
                    string = "Không xác định";
                }
                ((TextView) this.directionTask.mapsFragment.activity.findViewById(R.id.distanceDirection)).setText(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
