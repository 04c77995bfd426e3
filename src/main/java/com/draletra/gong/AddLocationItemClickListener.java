/*
 * Routes a tap in the add-location grid to the fragment. The item's code picks the action: a
 * point, a board, or a marker built from the adapter's item at that position.
 */
package com.draletra.gong;

import adapter.ImageAdapter;

import android.view.View;
import android.widget.AdapterView;

final class AddLocationItemClickListener implements AdapterView.OnItemClickListener {
	final ImageAdapter adapter;

	final AddLocationFragment fragment;

	AddLocationItemClickListener(AddLocationFragment fragment,
			ImageAdapter adapter) {
		super();
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The code is looked up again for each comparison. "DD" and "BB" have their own handlers,
		// and any other code becomes a marker with a null third argument.
		if (fragment.itemIdToCode(position).equals("DD"))
			fragment.addPoint();
		else if (fragment.itemIdToCode(position).equals("BB"))
			fragment.addBoard();
		else
			fragment.addMarker(fragment.itemIdToCode(position),
					adapter.getItem(position), null);
	}
}
