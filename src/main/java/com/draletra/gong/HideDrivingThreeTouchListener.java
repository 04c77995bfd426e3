/*
 * Touch handler that hides the third driving help page on any touch event and returns false,
 * leaving the event unconsumed.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HideDrivingThreeTouchListener implements View.OnTouchListener {
	final HelpFragment fragment;
	
	HideDrivingThreeTouchListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.hideDrivingThree();
		return false;
	}
}
