/*
 * Uploads a new shared marker in the background and reports the result. The type, name, point and
 * optional image path come from the fragment, and the token and description come from
 * ShareClickListener. A progress bar and a cancelable progress dialog run from onPreExecute until
 * onPostExecute. Whatever the reply, the add-marker panel is then closed and clearMarkerPending is
 * called.
 */
package com.draletra.gong;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class ShareTask extends AsyncTask<String, String, JSONObject> {
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until onPreExecute has
     * run.
     */
    ProgressDialog progressDialog;
    final String token;
    final String description;
    final ShareClickListener shareClickListener;

    ShareTask(ShareClickListener shareClickListener, String tokenStr, String descriptionStr) {

        this.shareClickListener = shareClickListener;
        this.token = tokenStr;
        this.description = descriptionStr;
    }

    protected final JSONObject doInBackground(String... strArr) {
        UserFunctions userFunctions = new UserFunctions();
        String str = this.shareClickListener.mapsFragment.addMarkerType;
        LatLng latLng = this.shareClickListener.mapsFragment.addMarkerPoint;
        JSONObject sendMarker = null;
        // With no token or no point, no request is made and null is returned, and onPostExecute
        // handles that like a failed request.
        if (!(this.token == null || latLng == null)) {
            // The two calls differ only in the image argument: null when no photo was captured,
            // otherwise imageCapturePath.
            if (this.shareClickListener.mapsFragment.imageCapturePath == null) {
                sendMarker = userFunctions.sendMarker(this.token, str, this.shareClickListener.mapsFragment.nameAddMarker, String.valueOf(latLng.getLatitude()), String.valueOf(latLng.getLongitude()), null, this.description);
            } else {
                sendMarker = userFunctions.sendMarker(this.token, str, this.shareClickListener.mapsFragment.nameAddMarker, String.valueOf(latLng.getLatitude()), String.valueOf(latLng.getLongitude()), this.shareClickListener.mapsFragment.imageCapturePath, this.description);
            }
        }
        return sendMarker;
    }

    protected final void onPostExecute(JSONObject jSONObject) {
        String string;
        this.shareClickListener.mapsFragment.activity.progressBar.stopAnimation();
        super.onPostExecute(jSONObject);
        // Null means no usable reply, and a fixed error text is shown.
        if (jSONObject == null) {
            this.shareClickListener.mapsFragment.toast.setText("Mất kết nối !");
            this.shareClickListener.mapsFragment.toast.show();
        } else {
            string = null;
            try {
                if (jSONObject.has("success")) {
                    Boolean.valueOf(jSONObject.getBoolean("success"));
                }
                // The toast shows the server's message, and a reply without one leaves string
                // null.
                if (jSONObject.has("message")) {
                    string = jSONObject.getString("message");
                }
                this.shareClickListener.mapsFragment.toast.setText(string);
                this.shareClickListener.mapsFragment.toast.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These clean-up steps run after both branches, so the panel closes even when the upload
        // failed.
        this.shareClickListener.mapsFragment.setEnablerMoveMarker(false);
        this.shareClickListener.mapsFragment.addMarkerLayout.setVisibility(View.GONE);
        progressDialog.dismiss();
        this.shareClickListener.mapsFragment.clearMarkerPending();
    }

    protected final void onPreExecute() {
        this.shareClickListener.mapsFragment.activity.progressBar.startAnimation();
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.shareClickListener.mapsFragment.getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(this.shareClickListener.mapsFragment.getResources().getString(R.string.processing));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
