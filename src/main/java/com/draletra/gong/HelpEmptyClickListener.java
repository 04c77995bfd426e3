/*
 * Click handler whose onClick does nothing; it only keeps the help fragment it was built with.
 */
package com.draletra.gong;

import android.view.View;

final class HelpEmptyClickListener implements View.OnClickListener {
	final HelpFragment fragment;
	
	HelpEmptyClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
	}
}
