/*
 * Requests a route from the user's location to the pinned point in the background, then draws it
 * as two stacked path overlays and starts the address lookup for the destination.
 * DirectionsJSONParse parses the reply. When it returns a list of points, both overlays get the
 * same points and are stored on the fragment as altRouteOverlay and primaryRouteOverlay. A null
 * reply or any exception while drawing shows an error toast and calls closeDirection, so the
 * direction view is not left half open.
 */
package com.draletra.gong;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.PathOverlay;

import java.util.List;

import org.json.JSONObject;

import utils.DirectionsJSONParse;
import utils.UserFunctions;

final class DirectionTask extends AsyncTask<String, String, JSONObject> {
    final MapsFragment mapsFragment;
    UserFunctions userFunctions = new UserFunctions();

    DirectionTask(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    /**
     * getMyLocation and pinItem.getPoint are both read on the background thread, and any failure,
     * such as having no pin, becomes a null result.
     */
    private JSONObject fetchDirections() {
        try {
            return this.userFunctions.getDirectons(this.mapsFragment.getMyLocation(), this.mapsFragment.pinItem.getPoint());
        } catch (Exception e) {
            return null;
        }
    }

    protected final JSONObject doInBackground(String... strArr) {
        return fetchDirections();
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
                List parse = new DirectionsJSONParse().parse(jSONObject);
                // If the parser returns null, nothing is drawn and no error is shown.
                if (parse != null) {
                    this.mapsFragment.primaryRouteOverlay = new PathOverlay();
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setColor(-15159042);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(20.0f);
                    this.mapsFragment.primaryRouteOverlay.setPaint(paint);
                    this.mapsFragment.primaryRouteOverlay.addPoints(parse);


                    // This overlay uses a 26 px stroke, wider than the 20 px line above, so it
                    // shows as an outline around the primary line.
                    this.mapsFragment.altRouteOverlay = new PathOverlay();
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    paint2.setDither(true);
                    paint2.setColor(-16216108);
                    paint2.setStyle(Paint.Style.STROKE);
                    paint2.setStrokeJoin(Paint.Join.ROUND);
                    paint2.setStrokeCap(Paint.Cap.ROUND);
                    paint2.setStrokeWidth(26.0f);
                    this.mapsFragment.altRouteOverlay.setPaint(paint2);
                    this.mapsFragment.altRouteOverlay.addPoints(parse);
                    // Adding altRouteOverlay first puts the narrower primary line on top of it.
                    this.mapsFragment.mapView.getOverlays().add(this.mapsFragment.altRouteOverlay);
                    this.mapsFragment.mapView.getOverlays().add(this.mapsFragment.primaryRouteOverlay);
                    this.mapsFragment.mapView.postInvalidate();
                    // The handle kept in directionTask now points to the address lookup, so a
                    // cancel through that field reaches the lookup.
                    this.mapsFragment.directionTask = new DirectionAddressTask(this).execute(new String[0]);
                    this.mapsFragment.activity.findViewById(R.id.frameDirection).setVisibility(View.VISIBLE);
                    this.mapsFragment.activity.findViewById(R.id.reloadDirectionBtn).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.mapsFragment.toast.setText("Không thể tải dữ liệu dẫn đường vào lúc này");
                this.mapsFragment.toast.show();
                this.mapsFragment.closeDirection();
            }
        } else {
            this.mapsFragment.toast.setText("Không thể tải dữ liệu dẫn đường vào lúc này");
            this.mapsFragment.toast.show();
            this.mapsFragment.closeDirection();
        }
    }
}
