/*
 * Fetches warnings near the user's location and heading on a background thread and adds each one
 * as a map item. It also tracks the nearest warning whose type passes
 * GlobalClass.checkWarningType. After loading, that warning is announced through the fragment's
 * driving notification; when there is none, the warning overlay, warning frame and spoken
 * notification are cleared. The fragment's processingWarning flag is set before the request and
 * cleared on finish or cancel. Loading stops at 150 visible markers, like the other load tasks.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Icon;

import global.GlobalClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MarkerDraw;
import utils.UserFunctions;

import widgets.MyItem;

final class WarningLoadTask extends AsyncTask {

	LatLng nearestLocation = null;
	String nearestName = "";
	String infoReview = "";
	String nearestType = "";
	int nearestDistance = 0;
	int markerCount = 0;
	UserFunctions userFunctions = new UserFunctions();
	final MapsFragment fragment;
	final SharedPreferences preferences;

	WarningLoadTask(MapsFragment fragment, SharedPreferences preferences) {
		this.fragment = fragment;
		this.preferences = preferences;
	}

	private ArrayList loadWarnings() {
		JSONObject json = null;

		String typeTagTmp = "";
		// Joins the fragment's type tags with commas for the request, e.g. CA and TD give "CA,TD".
		for (int i = 0; i < fragment.typeTags.size(); i++) {
			if (i != 0)
				typeTagTmp += ",";
			typeTagTmp += fragment.typeTags.get(i);
		}

		LatLng myLocation = fragment.getMyLocation();
		String lat = String.valueOf(myLocation.getLatitude()), lng = String
				.valueOf(myLocation.getLongitude()), distance = "1000";
		// With preferences, the stored distance plus 500 is divided by 1000: the default 500 gives
		// "1.0" and 1500 gives "2.0". Without preferences the string stays "1000".
		if (this.preferences != null)
			distance = String.valueOf((float) (this.preferences.getInt(
					"distance", 500) + 500) / 1000.0f);

		if (isCancelled())
			return null;
		if (isCancelled())
			return null;

		// The request uses offset 0 and a limit of 50, plus the global bearing radius and the
		// fragment's current bearing.
		json = this.userFunctions.getWarning(lat, lng, distance, null,
				typeTagTmp, String.valueOf(GlobalClass.getBearingRadius()),
				String.valueOf(fragment.getBearing()), 0, 50);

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
		Double latitude, longitude;
		for (int i = 0; i < sum; i++) {
			markerCount += 1;
			// stop loading once the marker limit is reached
			if (fragment.visibleMarkers.size() >= 150 || isCancelled())
				break;
			try {
				c = (JSONObject) markers.get(i);
				name = c.getString("name");
				JSONArray lngLat = (JSONArray) c.get("lng_lat");
				latitude = lngLat.getDouble(1);
				longitude = lngLat.getDouble(0);

				LatLng markerLatLng = new LatLng(latitude, longitude);
				// geo_near_distance is multiplied by 1000 and truncated, so 0.4567 becomes 456;
				// the nearest check compares these integers.
				int markerDistance = (int) (c.getDouble("geo_near_distance") * 1000);
				Drawable markerDrawable;
				JSONObject jsonObject;
				String markerType = null;

				markerType = c.getJSONObject("marker_type").getString("code");
				MyItem item = new MyItem(fragment.mapView, markerLatLng, name, markerType);
				item.setJsonData(c);
				markerDrawable = MarkerDraw.getDraw(fragment.rootView.getContext(),
						fragment.codeToDrawItem(markerType, name, false), item);
				markerDrawable.setAlpha(fragment.getAlpha(c));
				item.setIcon(new Icon(markerDrawable));
				item.setId(c.getString("_id"));

				// The note stays empty unless a description object carries info_review.
				String note = "";
				if (c.has("description")) {
					jsonObject = c.getJSONObject("description");
					if (jsonObject != null && jsonObject.has("info_review"))
						note = jsonObject.getString("info_review");
				}

				// The first qualifying warning becomes the nearest, and later ones replace it only
				// when strictly closer, so ties keep the earlier one. The chosen item is also
				// stored as the fragment's tracked item.
				if (markerType != null
						&& GlobalClass.checkWarningType(markerType) != -1)
					if (nearestLocation == null) {
						nearestLocation = new LatLng(markerLatLng);
						nearestName = name;
						nearestType = markerType;
						nearestDistance = markerDistance;
						infoReview = note;
						fragment.trackedItem = item;
					} else if (markerDistance < nearestDistance) {
						nearestLocation = new LatLng(markerLatLng);
						nearestDistance = markerDistance;
						nearestName = name;
						nearestType = markerType;
						infoReview = note;
						fragment.trackedItem = item;
					}

				// An absent like_count means zero, while a present but non-integer value throws
				// and skips the marker.
				int likeCount = 0;
				if (c.has("like_count"))
					likeCount = c.getInt("like_count");

				item.setLikeCount(likeCount);

				fragment.addMarker(item);
				if (i < 3)
					fragment.mapView.postInvalidate();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		fragment.mapView.postInvalidate();
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadWarnings();
	}

	@Override
	protected final void onCancelled() {
		fragment.activity.progressBar.stopAnimation();
		userFunctions.abortJSONParse();
		// On cancel, the nearest warning found so far is still announced, but only in driving
		// board mode.
		if (nearestLocation != null && GlobalClass.isDrivingBoard())
			fragment.putNotificationDriving(nearestLocation, nearestName,
					nearestType, nearestDistance, infoReview);
		fragment.processingWarning = false;
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList arrayList = (ArrayList) result;

		try {
			fragment.activity.progressBar.stopAnimation();
			super.onPostExecute(arrayList);
			if (nearestLocation != null) {
				fragment.putNotificationDriving(nearestLocation, nearestName, nearestType,
						nearestDistance, infoReview);
			} else {
				// With no qualifying warning, this removes the warning overlay if there is one,
				// hides the driving warning frame and drops the spoken notification.
				if (fragment.warningOverlay != null)
					fragment.mapView.getOverlays().remove(
							fragment.warningOverlay);
				((DrivingFragment) ((StartActivity)fragment.getActivity()).drivingFragment)
						.hideFrameWarning();
				fragment.removeNotificationTTS();
			}
			fragment.processingWarning = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.activity.progressBar.startAnimation();
		fragment.processingWarning = true;
		super.onPreExecute();
	}
}
