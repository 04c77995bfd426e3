/*
 * Reacts to a pick from the board list: closes the fragment's dialog, then adds a marker whose
 * type code and item both come from the tapped position.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class ListBoardItemClickListener implements AdapterView.OnItemClickListener {
	final AddLocationFragment fragment;
	final ListBoard board;
	
	ListBoardItemClickListener(final AddLocationFragment fragment, final ListBoard board) {
		this.fragment = fragment;
		this.board = board;
	}
	
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		fragment.dialog.dismiss();
		final String point_type = board.positionItemIdToCode(position);
		fragment.addMarker(point_type, board.getItem(position), null);
	}
}
