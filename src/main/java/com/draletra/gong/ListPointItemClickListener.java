/*
 * Handles a tap on a point list row by closing the fragment's dialog and adding a marker for the
 * tapped row's code and item.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class ListPointItemClickListener implements AdapterView.OnItemClickListener {

	final AddLocationFragment fragment;
	final ListPoint listPoint;

	ListPointItemClickListener(AddLocationFragment fragment,
			ListPoint listPoint) {
		this.fragment = fragment;
		this.listPoint = listPoint;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.dialog.dismiss();
		// The list itself translates the row position into a code before the marker is added.
		this.fragment.addMarker(this.listPoint.positionItemIdToCode(position),
				this.listPoint.getItem(position), null);
	}
}
