/*
 * Looks up the address of the map centre off the UI thread and shows it in the custom-address text
 * view of the fragment's activity. doInBackground ignores the LatLng passed to execute and reads
 * the centre from mapView itself, so it uses wherever the map sits when the background work
 * starts.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.widget.TextView;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class CenterAddressTask extends AsyncTask<LatLng, Void, JSONObject> {
    final MapsFragment mapsFragment;
    UserFunctions userFunctions = new UserFunctions();

    CenterAddressTask(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    protected final JSONObject doInBackground(LatLng... latLngArr) {
        return this.userFunctions.getAddress(this.mapsFragment.mapView.getCenter());
    }

    protected final void onPostExecute(JSONObject jSONObject) {
        // A null result from getAddress throws inside this try and lands in the generic catch, so
        // the text view keeps its old value.
        try {
            String string = jSONObject.getString("result");
            // A missing value or the literal text "null" is replaced by a fixed placeholder, so
            // the view never shows "null".
            if (string == null || string.equals("null")) {
                string = "Không xác định";
            }
            ((TextView) this.mapsFragment.activity.findViewById(R.id.addressCustomText)).setText(string);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Void... voids) {
    }
}
