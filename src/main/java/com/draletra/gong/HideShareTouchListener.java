/*
 * Touch handler that hides the second share help page on any touch event and returns false, so the
 * event is not consumed.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HideShareTouchListener implements View.OnTouchListener {
	final HelpFragment fragment;
	
	HideShareTouchListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.hideShareTwo();
		return false;
	}
}
