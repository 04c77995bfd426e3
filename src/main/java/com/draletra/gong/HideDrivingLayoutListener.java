/*
 * Animator listener that removes a driving-screen layout from view once its animation ends; the
 * start, repeat and cancel callbacks do nothing.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class HideDrivingLayoutListener implements AnimatorListener {
	final DrivingFragment fragment;
	final LinearLayout layout;

	HideDrivingLayoutListener(DrivingFragment fragment, LinearLayout layout){
		this.fragment = fragment;
		this.layout = layout;
	}
	
	@Override
	public final void onAnimationCancel(Animator animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		// GONE rather than INVISIBLE, so the layout also stops taking space in its parent after
		// the animation.
		layout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animator animation) {
		
	}
	
	@Override
	public final void onAnimationStart(Animator animation) {
		
	}
}
