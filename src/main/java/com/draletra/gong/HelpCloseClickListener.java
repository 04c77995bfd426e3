/*
 * Click handler that closes the help overlay by calling the activity's hideHelp, whichever view
 * was clicked.
 */
package com.draletra.gong;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {
	final HelpFragment fragment;
	final StartActivity activity;
	
	HelpCloseClickListener(HelpFragment fragment, StartActivity activity){
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.hideHelp();
	}
}
