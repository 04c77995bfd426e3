/*
 * Shares the marker through ShareAdapter with a text line, a title and a screenshot taken at click
 * time.
 */
package com.draletra.gong;

import adapter.ShareAdapter;

import android.net.Uri;
import android.view.View;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.Marker;

import global.GlobalClass;

import java.io.File;

import widgets.MyItem;

final class ShareMarkerClickListener implements View.OnClickListener {
	final MarkerInfoFragment fragment;
	final Marker marker;
	final StartActivity activity;
	
	ShareMarkerClickListener(final MarkerInfoFragment fragment, final Marker marker, final StartActivity activity) {
		this.fragment = fragment;
		this.marker = marker;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Example: for a marker named A with id 7, content is "A - " plus addressDefault, a
		// newline, the detail string and "<hostname>/s/m/7". The marker must be a MyItem or the
		// cast throws.
		final String content = ((MyItem) marker).getName() + " - " + fragment.addressDefault + "\n" + fragment.resources.getString(R.string.detail) 
				+ " " + GlobalClass.getHostname() + "/s/m/" + ((MyItem) marker).getId();
		final String title = fragment.resources.getString(R.string.title_share_location);
		final Uri uri = Uri.fromFile(new File(activity.takeScreenshot()));
		final ShareAdapter adapter = new ShareAdapter(activity);
		adapter.shareTo(content, title, uri);
	}
}
