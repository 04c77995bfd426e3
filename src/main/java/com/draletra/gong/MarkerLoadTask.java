/*
 * Fetches markers inside the map's current bounding box on a background thread, filtered by the
 * fragment's marker type, and adds each one to the fragment as an icon item. The progress bar
 * starts before the fetch and stops on completion or cancellation. Loading stops at 150 visible
 * markers or on cancel. The map is redrawn early for the first items and once more at the end.
 */
package com.draletra.gong;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Icon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MarkerDraw;
import utils.UserFunctions;

import widgets.MyItem;

final class MarkerLoadTask extends AsyncTask {

	UserFunctions userFunctions = new UserFunctions();
	int markerCount = 0;
	final MapsFragment fragment;

	MarkerLoadTask(MapsFragment fragment) {
		this.fragment = fragment;
	}

	private JSONObject loadMarkers() {
		if (isCancelled()) {
			return null;
		}
		JSONObject json = null;
		// Only the ATM filter also passes the name filter; every other case, including no type,
		// queries by type alone. Both requests ask for offset 0 and at most 50 results.
		if (this.fragment.markerFilterName != null
				&& this.fragment.markerFilterType != null
				&& this.fragment.markerFilterType.equals("ATM")) { // load marker with name
			json = this.userFunctions.getMarker(
					this.fragment.mapView.getBoundingBox(), this.fragment.markerFilterType,
					null, 0, 50, this.fragment.markerFilterName);
		} else
			json = this.userFunctions.getMarker(this.fragment.mapView.getBoundingBox(),
					this.fragment.markerFilterType, null, 0, 50);

		// Cancellation is checked again after the network call, so a task cancelled during the
		// request adds nothing.
		if (isCancelled()) {
			return null;
		}
		if (null == json) {
			return null;
		}

		JSONArray markers = null;
		int sum;
		try {
			markers = json.getJSONArray("markers");
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			markers = null;
		}

		sum = markers.length();
		if (sum <= 0)
			return null;

		JSONObject c;
		String name;
		Double lat, longi;
		for (int i = 0; i < sum; i++) {
			// The counter rises before the limit check, so it also counts the entry that triggers
			// the break.
			this.markerCount += 1;
			// stop loading once the marker limit is reached
			if (this.fragment.visibleMarkers.size() >= 150 || isCancelled())
				break;
			try {
				c = (JSONObject) markers.get(i);
				name = c.getString("name");
				JSONArray lngLat = (JSONArray) c.get("lng_lat");
				lat = lngLat.getDouble(1);
				longi = lngLat.getDouble(0);

				LatLng markerLatLng = new LatLng(lat, longi);
				// The item takes the filter type as its type, not a code read from the JSON.
				MyItem item = new MyItem(this.fragment.mapView, markerLatLng, name, this.fragment.markerFilterType);
				Drawable markerDrawable;
				int likeCount;

				item.setJsonData(c);
				markerDrawable = MarkerDraw.getDraw(this.fragment.rootView.getContext(),
						this.fragment.codeToDrawItem(this.fragment.markerFilterType,
								name, false), item);
				markerDrawable.setAlpha(this.fragment.getAlpha(c));
				item.setIcon(new Icon(markerDrawable));
				item.setId(c.getString("_id"));
				try {
					// A missing like_count falls back to zero instead of dropping the marker.
					likeCount = c.getInt("like_count");
				} catch (JSONException e) {
					e.printStackTrace();
					likeCount = 0;
				}
				item.setLikeCount(likeCount);

				this.fragment.addMarker(item);
				// Redrawing after each of the first three items shows results early; later items
				// wait for the final redraw.
				if (i < 3)
					this.fragment.mapView.postInvalidate();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.fragment.mapView.postInvalidate();
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadMarkers();
	}

	@Override
	protected final void onCancelled() {
		fragment.activity.progressBar.stopAnimation();
		userFunctions.abortJSONParse();
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jsonObject = (JSONObject) result;

		fragment.activity.progressBar.stopAnimation();
		super.onPostExecute(jsonObject);
	}

	@Override
	protected final void onPreExecute() {
		fragment.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
}
