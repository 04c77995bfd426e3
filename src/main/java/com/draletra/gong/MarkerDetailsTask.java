/*
 * Loads a marker's details, comments and author in the background, then fills the info panel:
 * title, like label and count, the comment list and count, the author line with elapsed time, the
 * description and the address. Missing optional parts fall back to string resources, and when no
 * address is stored it starts AddressLookupTask and keeps it in fragment.commentTask. The progress
 * bar starts in onPreExecute and stops at the top of onPostExecute or in onCancelled. Its fields
 * are also read by AddressLookupTask, which receives this task.
 */
package com.draletra.gong;

import adapter.CommentAdapter;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.Marker;

import global.GlobalClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.UserFunctions;

final class MarkerDetailsTask extends AsyncTask<Object, Integer, JSONObject> {
	final MarkerInfoFragment fragment;
	final StartActivity activity;
	final UserFunctions functions;
	final String markerId;
	final String userId;
	final LinearLayout layout;
	final ListView commentList;
	final Marker marker;
	
	MarkerDetailsTask(final MarkerInfoFragment fragment,
			final StartActivity activity,
			final UserFunctions functions,
			final String markerId,
			final String userId,
			final LinearLayout layout,
			final ListView commentList,
			final Marker marker) {
		this.fragment = fragment;
		this.activity = activity;
		this.functions = functions;
		this.markerId = markerId;
		this.userId = userId;
		this.layout = layout;
		this.commentList = commentList; 
		this.marker = marker;
	}

	@Override
	protected final JSONObject doInBackground(final Object... params) {
		return functions.getMarkerDetails(markerId, userId);
	}

	@Override
	protected final void onPostExecute(final JSONObject result) {
		// The bar stops before any parsing, so a failed or null result still ends the animation; a
		// null result then throws and the outer catch leaves the panel as it was.
		activity.progressBar.stopAnimation();
		JSONObject marker;
		try {
			marker = result.getJSONObject("data");
			// liked is read as a string: "true" in any letter case gives true, and anything else,
			// such as "1", gives false.
			final boolean like = Boolean.valueOf(result.getString("liked"));

			((TextView) layout.findViewById(R.id.tooltip_title)).setText(marker.getString("name"));
			if (like) {
				((TextView) layout
						.findViewById(R.id.btnLikeText))
						.setText(fragment.resources.getString(fragment.dislikeEnabled ? R.string.ungood : R.string.unlike));
			} else {
				((TextView) layout
						.findViewById(R.id.btnLikeText))
						.setText(fragment.resources.getString(fragment.dislikeEnabled ? R.string.good : R.string.like));
			}

			((TextView) layout.findViewById(R.id.likeCount)).setText(marker.getString("like_count"));

			// Defaults are set before the inner try so that any failure there still leaves a
			// description and an author name to show.
			String rootId = fragment.resources.getString(R.string.noti_missing_description);
			String rootName = fragment.resources.getString(R.string.rootId);
			String address = "";

			final CommentAdapter commentAdapter = new CommentAdapter(fragment.getActivity());
			try {
				final JSONArray commentArray = result.getJSONArray("comments");
				// Three parallel arrays share the index i, so entry i of each describes the same
				// comment.
				final String[] userIdArray = new String[commentArray.length()];
				final String[] contentArray = new String[commentArray.length()];
				final String[] createdAtArray = new String[commentArray.length()];

				for (int i = 0; i < commentArray.length(); ++i) {
					final JSONObject comment = commentArray.getJSONObject(i);
					userIdArray[i] = comment.getString("user_id");
					contentArray[i] = comment.getString("content");
					createdAtArray[i] = comment.getString("created_at");
				}

				commentAdapter.setmThumbIds(userIdArray);
				commentAdapter.setmTimeIds(createdAtArray);
				commentAdapter.setmContentIds(contentArray);
				commentList.setAdapter(commentAdapter);
				commentList.setScrollY(33);

				((TextView) layout.findViewById(R.id.commentCount)).setText(String.valueOf(commentArray.length()));
				// full_name wins when present; an empty string or the text "null", which is what a
				// JSON null reads as through getString, falls back to username.
				if (result.getJSONObject("created_by").has("full_name")) {
					rootName = result.getJSONObject("created_by").getString("full_name");
				}
				if (rootName.length() == 0 || rootName.equals("null")) {
					rootName = result.getJSONObject("created_by").getString("username");
				}
				final JSONObject description = marker.getJSONObject("description");
				if (description.has("info_review")) {
					rootId = description.getString("info_review");
				}
				if (description.has("address")) {
					address = description.getString("address");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The username can also be empty or "null", so both values get a final check against
			// the defaults.
			if (rootName.length() == 0 || rootName.equals("null")) {
				rootName = fragment.resources.getString(R.string.rootId);
			}
			if (rootId.length() == 0 || rootId.equals("null")) {
				rootId = fragment.resources.getString(R.string.noti_missing_description);
			}

			// Parses the timestamp at millisecond precision. The first 28 characters must fit this
			// pattern, or substring or parse fails.
			final SimpleDateFormat mQuery = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			mQuery.setTimeZone(TimeZone.getTimeZone("ICT"));
			Date mDate = null;
			try {
				// A string shorter than 28 characters throws StringIndexOutOfBoundsException. That
				// is not a ParseException, so the outer catch skips the rest of the panel.
				mDate = mQuery.parse(marker.getString("created_at").substring(0, 28));
			} catch (final ParseException e) {
				e.printStackTrace();
			}
			((TextView) layout.findViewById(R.id.authorShare)).setText(fragment.resources.getString(R.string.share_by) + " " + rootName + " - "
					+ (mDate != null ? GlobalClass.timeElapsedString(mDate.getTime()) : ""));
			((TextView) layout.findViewById(R.id.descriptionMarker)).setText(rootId);
			// Example: an address of "null" or "" fails this test and starts the lookup task; any
			// other text is shown at once and saved as addressDefault, which
			// ShareMarkerClickListener puts into shared text.
			if (!address.equals("null") && (address.length() > 0)) {
				((TextView) layout.findViewById(R.id.address)).setText(address);
				fragment.addressDefault = address;
			} else {
				fragment.commentTask = new AddressLookupTask(this).execute();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onCancelled() {
		activity.progressBar.stopAnimation();
	}

	@Override
	protected final void onPreExecute() {
		activity.progressBar.startAnimation();
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(final Integer... progress) {
		return;
	}
}
