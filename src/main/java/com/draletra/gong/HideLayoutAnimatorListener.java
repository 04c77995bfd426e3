/*
 * Animator listener that sets the given layout to GONE when an animation ends and does nothing on
 * start, repeat or cancel.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

final class HideLayoutAnimatorListener implements Animator.AnimatorListener {
	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// GONE, unlike INVISIBLE, frees the layout's space for its siblings.
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}

	HideLayoutAnimatorListener(StartActivity activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	final StartActivity activity;
	final LinearLayout layout;
}
