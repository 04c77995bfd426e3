/*
 * Animator listener that acts only when an animation ends: it hides the given layout and then
 * calls onRemove on the activity's helpFragment, cast to HelpFragment.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;

final class HelpHideAnimatorListener implements Animator.AnimatorListener {
	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// The layout is hidden before onRemove runs, so the fragment's code sees it already gone.
		layout.setVisibility(View.GONE);
		((HelpFragment) activity.helpFragment).onRemove();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}

	HelpHideAnimatorListener(StartActivity activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	final StartActivity activity;
	final LinearLayout layout;
}
