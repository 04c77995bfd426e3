/*
 * Runnable that moves the map to a shared customer position. It reads the lng_lat array from the
 * given JSON and passes it to gotoShareCustomer.
 */
package com.draletra.gong;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareCustomerRunnable implements Runnable {
    ShareCustomerRunnable(StartActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
    }

    public final void run() {
        try {
            ((MapsFragment) activity.mapFragment).gotoShareCustomer(jsonObject.getJSONArray("lng_lat"));
        } catch (JSONException jsonexception) {
            // If lng_lat is missing or is not an array, the error is printed and the map does not
            // move.
            jsonexception.printStackTrace();
        }
    }

    final StartActivity activity;
    final JSONObject jsonObject;
}
