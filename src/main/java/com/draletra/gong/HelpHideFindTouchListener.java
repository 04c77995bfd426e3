/*
 * Touch listener that asks the help fragment to hide its find hint on any touch. It returns false,
 * so the view still handles the event.
 */
package com.draletra.gong;

import android.view.MotionEvent;
import android.view.View;

final class HelpHideFindTouchListener implements View.OnTouchListener {
	
	HelpHideFindTouchListener(HelpFragment helpFragment) {
		super();
		this.helpFragment = helpFragment;
	}

	final HelpFragment helpFragment;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		helpFragment.hideFind();
		return false;
	}
}
