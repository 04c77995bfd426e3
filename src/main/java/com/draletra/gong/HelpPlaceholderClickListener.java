/*
 * Click handler holding the help fragment; its onClick body is empty, so clicks cause no action.
 */
package com.draletra.gong;

import android.view.View;

final class HelpPlaceholderClickListener implements View.OnClickListener {
	final HelpFragment fragment;
	
	HelpPlaceholderClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
	}
}
