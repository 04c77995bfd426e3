/*
 * Click handler built with the help fragment; onClick does nothing when the view is clicked.
 */
package com.draletra.gong;

import android.view.View;

final class HelpSpacerClickListener implements View.OnClickListener {
	final HelpFragment fragment;
	
	HelpSpacerClickListener(HelpFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
	}
}
