/*
 * Turns swipe gestures on the marker info view into actions; only a downward swipe does anything,
 * and it closes the marker info fragment.
 */
package com.draletra.gong;

import adapter.OnSwipeTouchListener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class MarkerInfoSwipeListener extends OnSwipeTouchListener {

	final MarkerInfoFragment fragment;
	
	MarkerInfoSwipeListener(MarkerInfoFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onSwipeLeft() {
	}

	@Override
	public final void onSwipeRight() {

	}

	@Override
	public final void onSwipeTop() {

	}

	@Override
	public final void onSwipeBottom() {
		fragment.close();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Every touch goes to the inherited gesture detector, and its result tells the view
		// whether the event was consumed.
		return this.gestureDetector.onTouchEvent(event);
	}
}
