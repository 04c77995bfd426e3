/*
 * On any touch, hides the second long-press hint on the help fragment. It returns false so the
 * touched view still receives the event.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HelpHideLongPressTwoTouchListener implements View.OnTouchListener {
	
	HelpHideLongPressTwoTouchListener(HelpFragment helpFragment) {
		super();
		this.helpFragment = helpFragment;
	}

	final HelpFragment helpFragment;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
	
		helpFragment.hideLongPressTwo();
		return false;
	}
}
