/*
 * Click listener that ignores every click; it keeps the help fragment but never uses it.
 */
package com.draletra.gong;

import android.view.View;

final class HelpNoOpClickListener implements View.OnClickListener {
	HelpNoOpClickListener(HelpFragment helpFragment) {
		super();
		this.helpFragment = helpFragment;
	}

	final HelpFragment helpFragment;

	@Override
	public final void onClick(View v) {
		
	}
}
