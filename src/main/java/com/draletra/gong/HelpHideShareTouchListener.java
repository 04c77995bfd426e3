/*
 * Touch listener that hides the help fragment's share hint on any touch. It returns false so the
 * event is not consumed.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HelpHideShareTouchListener implements View.OnTouchListener {
	
	HelpHideShareTouchListener(HelpFragment helpFragment) {
		super();
		this.helpFragment = helpFragment;
	}

	final HelpFragment helpFragment;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		helpFragment.hideShare();
		return false;
	}
}
