/*
 * Click listener that does nothing; attaching it makes a view clickable without any action on tap.
 */
package com.draletra.gong;

import android.view.View;

final class MarkerInfoNoOpClickListener implements View.OnClickListener {
	final MarkerInfoFragment fragment;
	
	MarkerInfoNoOpClickListener(final MarkerInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		return;
	}
}
