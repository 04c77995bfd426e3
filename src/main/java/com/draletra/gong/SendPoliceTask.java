/*
 * Background task that sends a police marker at the user's current location and reports the
 * outcome. onPreExecute starts the progress animation and shows a cancelable dialog.
 * doInBackground reads the map location and calls sendMarker with the token. onPostExecute stops
 * the animation and shows either a disconnect toast or the server's message, then dismisses the
 * dialog.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class SendPoliceTask extends AsyncTask<Object, Object, Object> {
    final SendPoliceClickListener clickListener;
    final String token;
    /**
     * Created in onPreExecute, so it is already set when onPostExecute dismisses it.
     */
    ProgressDialog progressDialog;

    SendPoliceTask(SendPoliceClickListener clickListener, String token){
        this.clickListener = clickListener;
        this.token = token;
    }
    @Override
    protected final Object doInBackground(Object... params) {
        JSONObject json = null;
        UserFunctions userFunction = new UserFunctions();
        // The location is read again here, not passed in, so a null position at this moment means
        // no request is sent.
        LatLng myLocation = clickListener.fragment.mapFragment.getMyLocation();
        //Only send when we have a token and our location
        if (token != null && myLocation != null)
            json = userFunction.sendMarker(token,
                    "CA",
                    "Công an",
                    String.valueOf(myLocation.getLatitude()),
                    String.valueOf(myLocation.getLongitude()),
                    null, null);
        return json;
    }

    @Override
    protected final void onPostExecute(Object jsonData) {
        JSONObject json = (JSONObject) jsonData;

        clickListener.activity.progressBar.stopAnimation();

        super.onPostExecute(json);
        // Null covers both a skipped request (no token or no location) and a null result from
        // sendMarker.
        if (json == null) {
            clickListener.fragment.toast.setText(clickListener.fragment.getResources().getString(R.string.disconnect));
            clickListener.fragment.toast.show();
        }
        else {
            try {
                String message = json.getString("message");
                Boolean isSuccess = json.getBoolean("success");
                if (isSuccess){
                    // run is called directly, not start, so the runnable executes on the UI thread
                    // inside onPostExecute and may update the toast.
                    new Thread(new ShowMarkerResultRunnable(this,
                            true, message)).run();
                }else {
                    new Thread(new ShowMarkerResultRunnable(this,
                            false, message)).run();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        progressDialog.dismiss();
    }
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.progressBar.startAnimation();
        progressDialog = new ProgressDialog(clickListener.fragment.getActivity());
        progressDialog.setMessage(clickListener.fragment.resources.getString(R.string.processing));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
