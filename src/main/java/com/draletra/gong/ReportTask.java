/*
 * Sends a marker report in the background and shows the outcome as a toast. It sends the new
 * location from the fragment's changeMarkerPoint as a JSON object, with latitude and longitude as
 * strings. Along with it go changeMarkerType, the fixed code PWRONG, the token and the
 * description. The progress bar runs from onPreExecute until onPostExecute.
 */
package com.draletra.gong;

import android.os.AsyncTask;
import android.view.View;

import com.draletra.goong.R;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportTask extends AsyncTask<String, String, JSONObject> {
    final String description;
    final ReportClickListener reportClickListener;
    final String token;

    ReportTask(ReportClickListener reportClickListener, String token, String description) {
        this.reportClickListener = reportClickListener;
        this.token = token;
        this.description = description;
    }

    /**
     * Runs on the background thread, so the point read here is whatever changeMarkerPoint holds
     * when the work starts, not when the button was clicked.
     */
    private JSONObject buildReportParams() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("newMarkerLocationLat", String.valueOf(this.reportClickListener.mapsFragment.changeMarkerPoint.getLatitude()));
            jSONObject.put("newMarkerLocationLng", String.valueOf(this.reportClickListener.mapsFragment.changeMarkerPoint.getLongitude()));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("THU HA ERROR", this.reportClickListener.mapsFragment.changeMarkerPoint.toString());
        }
        return this.reportClickListener.functions.report(this.reportClickListener.mapsFragment.changeMarkerType, "PWRONG", this.token, jSONObject, this.description);
    }

    protected final JSONObject doInBackground(String... params) {
        return buildReportParams();
    }

    protected final void onPostExecute(JSONObject jSONObject) {
        this.reportClickListener.mapsFragment.activity.progressBar.stopAnimation();
        String string = this.reportClickListener.mapsFragment.getResources().getString(R.string.report_success);
        super.onPostExecute(jSONObject);
        // A non-null reply closes the report panel, and the toast shows the server's message if
        // there is one, otherwise the success text.
        if (jSONObject != null) {
            this.reportClickListener.mapsFragment.setEnablerChangeMarker(false, null);
            this.reportClickListener.mapsFragment.changeMarkerLayout.setVisibility(View.GONE);
            try {
                if (jSONObject.has("message")) {
                    string = jSONObject.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A null reply keeps the panel open and shows the error text instead.
            string = this.reportClickListener.mapsFragment.getResources().getString(R.string.report_error);
        }
        this.reportClickListener.mapsFragment.toast.setText(string);
        this.reportClickListener.mapsFragment.toast.show();
    }

    protected final void onPreExecute() {
        this.reportClickListener.mapsFragment.activity.progressBar.startAnimation();
        super.onPreExecute();
    }
}
