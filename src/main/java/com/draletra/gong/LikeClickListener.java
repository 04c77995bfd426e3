/*
 * Handles the like button: a guest with no user id only sees the need_loged toast, while a
 * signed-in user starts a LikeTask that sends the like and relabels the button.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.draletra.goong.R;

import utils.UserFunctions;

final class LikeClickListener implements View.OnClickListener {
	final MarkerInfoFragment fragment;
	final String userId;
	final StartActivity activity;
	final UserFunctions functions;
	final String markerId;
	final LinearLayout layout;
	
	LikeClickListener(final MarkerInfoFragment fragment,
			final String userId,
			final StartActivity activity,
			final UserFunctions functions,
			final String markerId,
			final LinearLayout layout) {
		this.fragment = fragment;
		this.userId = userId;
		this.activity = activity;
		this.functions = functions;
		this.markerId = markerId;
		this.layout = layout;
	}

	@Override
	public final void onClick(final View view) {
		// userId is fixed at construction, so signing in later has no effect on this listener.
		if (userId == null) {
			fragment.toast.setText(fragment.resources.getString(R.string.need_loged));
			fragment.toast.show();
		} else {
			new LikeTask(this).execute();
		}
	}
}
