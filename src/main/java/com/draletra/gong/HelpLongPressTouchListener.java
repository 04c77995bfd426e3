/*
 * On any touch, hides the first long-press hint and then shows the second one. It returns false so
 * the view still gets the event.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HelpLongPressTouchListener implements View.OnTouchListener {
	HelpLongPressTouchListener(HelpFragment helpFragment) {
		super();
		this.helpFragment = helpFragment;
	}

	final HelpFragment helpFragment;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		helpFragment.hideLongPress();
		helpFragment.showLongPressTwo();
		return false;
	}
}
