/*
 * Finishes hiding the marker info panel once the animation it is attached to ends, collapsing the
 * fragment's root view, the comment frame and the activity's marker_info_fragment container. The
 * other animation callbacks do nothing.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.draletra.goong.R;
import com.nineoldandroids.animation.Animator;

final class MarkerInfoHideListener implements Animator.AnimatorListener {
	final MarkerInfoFragment fragment;
	final LinearLayout layout;
	
	MarkerInfoHideListener(final MarkerInfoFragment fragment, final LinearLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}

	@Override
	public final void onAnimationCancel(final Animator animation) {
		return;
	}

	@Override
	public final void onAnimationEnd(final Animator animation) {
		// Hiding only at the end keeps the views visible while the animation plays.
		fragment.rootView.setVisibility(View.GONE);
		layout.findViewById(R.id.frameComment).setVisibility(View.GONE);
		fragment.getActivity().findViewById(R.id.marker_info_fragment).setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(final Animator animation) {
		return;
	}

	@Override
	public final void onAnimationStart(final Animator animation) {
		return;
	}
}
