/*
 * Animator listener that hides the activity's frameReport view when an animation ends and ignores
 * the other callbacks.
 */
package com.draletra.gong;

import android.view.View;

import com.draletra.goong.R;
import com.nineoldandroids.animation.Animator;

final class ReportFrameAnimatorListener implements Animator.AnimatorListener {
	ReportFrameAnimatorListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// The view is looked up at end time, so the activity's current layout must contain
		// frameReport; otherwise findViewById gives null.
		activity.findViewById(R.id.frameReport).setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	final StartActivity activity;
}
