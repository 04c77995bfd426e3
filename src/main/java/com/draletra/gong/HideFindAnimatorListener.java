/*
 * Animator listener that, when an animation ends, has the hosting StartActivity hide the find
 * fragment by passing true; the other callbacks are empty.
 */
package com.draletra.gong;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class HideFindAnimatorListener implements AnimatorListener {
	final DrivingFragment fragment;

	HideFindAnimatorListener(DrivingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationCancel(Animator animation) {
	}
	
	/**
	 * getActivity is cast to StartActivity, so the fragment must still be attached to that
	 * activity when the animation finishes.
	 */
	@Override
	public final void onAnimationEnd(Animator animation) {
		((StartActivity)fragment.getActivity()).hideFindFragment(true);
	}
	
	@Override
	public final void onAnimationRepeat(Animator animation) {
		
	}
	
	@Override
	public final void onAnimationStart(Animator animation) {
		
	}
}
