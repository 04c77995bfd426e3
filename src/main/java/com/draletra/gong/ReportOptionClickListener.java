/*
 * Acts on the chosen row of the marker report list. Position 0 asks to confirm a wrong location
 * report, 1 asks to confirm removal, 2 switches the map into change-marker mode for this marker,
 * and 3 asks for a corrected name. Every choice, including positions with no case, then hides the
 * report dialog stored on the marker info fragment.
 */
package com.draletra.gong;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.draletra.goong.R;

final class ReportOptionClickListener implements AdapterView.OnItemClickListener {

	final ShowReportDialogClickListener parent;
	
	ReportOptionClickListener(ShowReportDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		EditText alertEditText;
		AlertDialog.Builder alert;
		
		switch (position) {
		case 0:
			// Confirming hands control to EmptyReportClickListener; declining does nothing.
			new AlertDialog.Builder(this.parent.markerInfoFragment.context)
					.setTitle(this.parent.markerInfoFragment.resources.getString(R.string.not_location))
					.setMessage(
							this.parent.markerInfoFragment.resources.getString(R.string.not_location_question))
					.setPositiveButton(android.R.string.yes,
							new EmptyReportClickListener(this))
					.setNegativeButton(android.R.string.no,
							new NoOpDialogClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
			break;
		case 1:
			new AlertDialog.Builder(this.parent.markerInfoFragment.context)
					.setTitle(this.parent.markerInfoFragment.resources.getString(R.string.remove_location))
					.setMessage(
							this.parent.markerInfoFragment.resources.getString(R.string.remove_location_question))
					.setPositiveButton(android.R.string.yes,
							new RemoveReportClickListener(this))
					.setNegativeButton(android.R.string.no,
							new EmptyReportCancelListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.show();
			break;
		case 2:
			// The marker's description becomes the type to add, and change mode is enabled for the
			// marker id before a toast prompts the user to choose the new location.
			this.parent.mapsFragment.setTypeAddMarker(
					this.parent.markerInfoFragment.marker.getDescription());
			this.parent.mapsFragment
					.setEnablerChangeMarker(true, this.parent.markerId);
			this.parent.markerInfoFragment.toast.setText(this.parent.markerInfoFragment.resources
					.getString(R.string.noti_location_chose));
			this.parent.markerInfoFragment.toast.show();
			break;
		case 3:
			// The same text field is passed to the confirm handler along with this listener.
			alertEditText = new EditText(this.parent.markerInfoFragment.context);
			alertEditText.setPadding(20, 10, 10, 20);
			alertEditText.setHint(this.parent.markerInfoFragment.resources
					.getString(R.string.wrong_name_change));
			alert = new AlertDialog.Builder(this.parent.markerInfoFragment.context)
					.setTitle(this.parent.markerInfoFragment.resources
									.getString(R.string.wrong_name_location))
					.setView(alertEditText)
					.setPositiveButton(android.R.string.yes,
							new WrongNameClickListener(this, alertEditText))
					.setNegativeButton(android.R.string.no,
							new RemoveReportCancelListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert);
			alert.show();
			break;
		}
		// This runs after every branch, so the list dialog goes away even for positions with no
		// case.
		this.parent.markerInfoFragment.dialog.hide();
	}
}
