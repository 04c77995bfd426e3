/*
 * Rebuilds the fragment's markers: warnings in driving board mode, otherwise the filtered set when
 * a type filter is set, else the default set.
 */
package com.draletra.gong;

import global.GlobalClass;

final class MarkerRefreshRunnable implements Runnable {
	
	final MapsFragment fragment;
	
	MarkerRefreshRunnable(MapsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (GlobalClass.isDrivingBoard())
			fragment.createMarkerWarning();
		else {
			if (fragment.markerFilterType != null)
				fragment.createMarkerFilter();
			else
				fragment.createMarkerDefault();
		}
	}
}
