/*
 * Moves the driving help from page two to page three on touch; hiding runs before showing, and
 * false leaves the event unconsumed.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HideDrivingTwoTouchListener implements View.OnTouchListener {
	final HelpFragment fragment;
	
	HideDrivingTwoTouchListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.hideDrivingTwo();
		fragment.showDrivingThree();
		return false;
	}
}
