/*
 * Fetches markers of the fragment's source tags inside the current map bounds on a background
 * thread and adds them as icon items. Each marker's code from its marker_type object sets the item
 * type and icon. Five codes also replace the server name with a fixed label. The task shares the
 * 150 visible marker cap, cancellation checks and progress bar handling of the other load tasks.
 */
package com.draletra.gong;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Icon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MarkerDraw;
import utils.UserFunctions;

import widgets.MyItem;

final class MarkerTypeLoadTask extends AsyncTask {

	UserFunctions userFunctions = new UserFunctions();
	int markerCount = 0;
	final MapsFragment fragment;

	MarkerTypeLoadTask(MapsFragment fragment) {
		this.fragment = fragment;
	}

	private ArrayList loadMarkersByType() {
		JSONObject json = null;
		String typeTagTmp = "";
		// Joins the tags with commas, e.g. tags CA and TN give "CA,TN"; with no tags the string
		// stays empty.
		for (int i = 0; i < fragment.sourceTags.size(); i++) {
			if (i != 0)
				typeTagTmp += ",";
			typeTagTmp += fragment.sourceTags.get(i);
		}

		if (isCancelled())
			return null;
		if (isCancelled())
			return null;

		// The type argument is null, so the request filters by the joined tags only, with offset 0
		// and at most 50 results.
		json = this.userFunctions.getMarker(fragment.mapView.getBoundingBox(),
				null, typeTagTmp, 0, 50);

		if (isCancelled())
			return null;
		if (null == json)
			return null;

		JSONArray markers;
		int sum;
		try {
			markers = json.getJSONArray("markers");
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}

		sum = markers.length();

		JSONObject c;
		String name;
		Double lat, longi;
		for (int i = 0; i < sum; i++) {
			// The counter rises before the limit check, so the entry that triggers the break is
			// also counted.
			markerCount += 1;
			// stop loading once the marker limit is reached
			if (fragment.visibleMarkers.size() >= 150 || isCancelled())
				break;
			try {
				c = (JSONObject) markers.get(i);
				name = c.getString("name");
				// For codes CA, TN, TD, NL and NH the server name is replaced by a fixed label;
				// any other code keeps the server name.
				if (c.getJSONObject("marker_type").getString("code")
						.equals("CA"))
					name = "Công an";
				if (c.getJSONObject("marker_type").getString("code")
						.equals("TN"))
					name = "Tai nạn";
				if (c.getJSONObject("marker_type").getString("code")
						.equals("TD"))
					name = "Tắc đường";
				if (c.getJSONObject("marker_type").getString("code")
						.equals("NL"))
					name = "Ngập lụt";
				if (c.getJSONObject("marker_type").getString("code")
						.equals("NH"))
					name = "Nguy hiểm";
				JSONArray lngLat = (JSONArray) c.get("lng_lat");
				lat = lngLat.getDouble(1);
				longi = lngLat.getDouble(0);

				LatLng markerLatLng = new LatLng(lat, longi);
				// Unlike the plain marker load, the item's type comes from each marker's own code.
				MyItem item = new MyItem(this.fragment.mapView, markerLatLng, name, c
						.getJSONObject("marker_type").getString("code"));
				Drawable markerDrawable;
				int likeCount;

				item.setJsonData(c);
				markerDrawable = MarkerDraw.getDraw(this.fragment.rootView
						.getContext(), this.fragment.codeToDrawItem(c
						.getJSONObject("marker_type").getString("code"), name,
						false), item);
				markerDrawable.setAlpha(this.fragment.getAlpha(c));
				item.setIcon(new Icon(markerDrawable));
				item.setId(c.getString("_id"));
				try {
					// A missing like_count counts as zero, while a missing marker_type or lng_lat
					// throws and skips only this marker through the outer catch.
					likeCount = c.getInt("like_count");
				} catch (JSONException e) {
					e.printStackTrace();
					likeCount = 0;
				}
				item.setLikeCount(likeCount);

				this.fragment.addMarker(item);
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
		return this.loadMarkersByType();
	}

	@Override
	protected final void onCancelled() {
		fragment.activity.progressBar.stopAnimation();
		userFunctions.abortJSONParse();
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList arrayList = (ArrayList) result;

		fragment.activity.progressBar.stopAnimation();
		super.onPostExecute(arrayList);
	}

	@Override
	protected final void onPreExecute() {
		fragment.activity.progressBar.startAnimation();
		super.onPreExecute();
	}
}
