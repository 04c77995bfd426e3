/*
 * Checks and posts a comment typed into the marker panel. It hides the keyboard first, then
 * rejects guests and comments shorter than three characters with toasts, and otherwise starts
 * ShareCommentTask with the text captured at click time.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.Marker;

import utils.UserFunctions;

final class ShareCommentClickListener implements View.OnClickListener {
	final MarkerInfoFragment fragment;
	final StartActivity activity;
	final String userId;
	final LinearLayout layout;
	final UserFunctions functions;
	final String markerId;
	final Marker marker;
	
	ShareCommentClickListener(final MarkerInfoFragment fragment,
			final StartActivity activity,
			final String userId,
			final LinearLayout layout,
			final UserFunctions functions,
			final String markerId,
			final Marker marker) {
		this.fragment = fragment;
		this.activity = activity;
		this.userId = userId;
		this.layout = layout;
		this.functions = functions;
		this.markerId = markerId;
		this.marker = marker;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.hideKeyboard();
		if (userId == null) {
			fragment.toast.setText(fragment.resources.getString(R.string.marker_share_fail));
			fragment.toast.show();
		} else {
			// The text is captured here, so edits made while the request runs do not change what
			// is sent.
			final String text = ((EditText) layout.findViewById(R.id.inputContentComment)).getText().toString();
			// Length counts raw characters without trimming: "ab" is rejected, while "abc" and
			// three spaces both pass.
			if (text.length() < 3) { 
				fragment.toast.setText(fragment.resources.getString(R.string.marker_share_min));
				fragment.toast.show();
			} else {
				new ShareCommentTask(this, text).execute();
	        }	
		}
	}
}
