/*
 * Delayed step after a destination is picked: hides the keyboard, hides the find fragment with
 * false, then moves the map to a new Address built from the fragment's destinationAddress.
 */
package com.draletra.gong;

final class LocationsAddressRunnable implements Runnable {
	LocationsAddressRunnable(LocationsAddressItemClickListener listener) {
		super();
		this.listener = listener;
	}

	final LocationsAddressItemClickListener listener;

	@Override
	public final void run() {
		listener.activity.hideKeyboard();
	    listener.activity.hideFindFragment(false);
	    listener.locationsFragment.mapFragment.goToAddress(new ui.Address(listener.locationsFragment.destinationAddress));
	}
}
