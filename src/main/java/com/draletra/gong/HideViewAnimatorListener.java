/*
 * Animator listener for the help screen that sets the view given at construction to GONE when an
 * animation ends; the other callbacks are empty.
 */
package com.draletra.gong;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class HideViewAnimatorListener implements AnimatorListener {
	final HelpFragment fragment;
	final View view;

	HideViewAnimatorListener(HelpFragment fragment, View view){
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public final void onAnimationCancel(Animator animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		// The change happens only at the end, so the view stays visible while the animation plays.
		view.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animator animation) {
		
	}
	
	@Override
	public final void onAnimationStart(Animator animation) {

	}
}
