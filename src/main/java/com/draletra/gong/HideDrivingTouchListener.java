/*
 * Moves the driving help from its first page to the second on any touch, returning false so the
 * event is not consumed.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HideDrivingTouchListener implements View.OnTouchListener {
	final HelpFragment fragment;
	
	HideDrivingTouchListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.hideDriving();
		fragment.showDrivingTwo();
		return false;
	}
}
