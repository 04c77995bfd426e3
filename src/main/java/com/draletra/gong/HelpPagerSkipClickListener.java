/*
 * Handles a help page's skip button by reaching through the pager adapter to its help fragment and
 * calling openNote.
 */
package com.draletra.gong;

import android.view.View;

final class HelpPagerSkipClickListener implements View.OnClickListener {
	HelpPagerSkipClickListener(HelpPagerAdapter helpPagerAdapter) {
		super();
		this.pagerAdapter = helpPagerAdapter;
	}
	
	final HelpPagerAdapter pagerAdapter;
	@Override
	public final void onClick(View v) {
		pagerAdapter.helpFragment.openNote();
	}
}
