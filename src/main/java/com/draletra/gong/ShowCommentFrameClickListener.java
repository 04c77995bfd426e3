/*
 * Reveals the comment frame when it is hidden and bounces the whole panel in over 500 ms; taps
 * while the frame is visible do nothing.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.draletra.goong.R;

final class ShowCommentFrameClickListener implements View.OnClickListener {
	final MarkerInfoFragment fragment;
	final LinearLayout layout;
	
	ShowCommentFrameClickListener(final MarkerInfoFragment fragment, final LinearLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public final void onClick(final View view) {
		if (layout.findViewById(R.id.frameComment).getVisibility() == View.GONE) {
			// The frame is hidden again by MarkerInfoHideListener when the panel closes.
			layout.findViewById(R.id.frameComment).setVisibility(View.VISIBLE);
			YoYo.with(Techniques.BounceInUp).duration(500).playOn(layout);
		}
	}
}
