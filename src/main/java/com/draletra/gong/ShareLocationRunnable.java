/*
 * Runnable that shows a shared location on the map by passing the JSON's marker object to
 * gotoShareLocation.
 */
package com.draletra.gong;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareLocationRunnable implements Runnable {
    ShareLocationRunnable(StartActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
    }

    public final void run() {
        try {
            ((MapsFragment) activity.mapFragment).gotoShareLocation(jsonObject.getJSONObject("marker"));
        } catch (JSONException jsonexception) {
            // If the marker key is missing or is not an object, the stack trace is printed and
            // nothing else happens.
            jsonexception.printStackTrace();
        }
    }

    final StartActivity activity;
    final JSONObject jsonObject;
}
