/*
 * Opens the marker report dialog when its view is clicked, or shows a login-needed toast when
 * there is no user id. The dialog lists report options built from a layout. It is kept on the
 * marker info fragment, where the option handler hides it later. The fields carry the marker id
 * and the fragments that the option handler reads.
 */
package com.draletra.gong;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;

import utils.UserFunctions;

final class ShowReportDialogClickListener implements View.OnClickListener {

	final String markerId;
	final String userId;
	final StartActivity activity;
	final UserFunctions userFunctions;
	final MapsFragment mapsFragment;
	final MarkerInfoFragment markerInfoFragment;
	
	ShowReportDialogClickListener(MarkerInfoFragment markerInfoFragment, String userId, StartActivity activity,
			UserFunctions userFunctions, String markerId, MapsFragment mapsFragment) {
		this.markerInfoFragment = markerInfoFragment;
		this.userId = userId;
		this.activity = activity;
		this.userFunctions = userFunctions;
		this.markerId = markerId;
		this.mapsFragment = mapsFragment;
	}

	@Override
	public final void onClick(View v) {
		View dlgReport;

		if (this.userId == null) {
			this.markerInfoFragment.toast.setText(this.markerInfoFragment.resources
					.getString(R.string.need_loged));
			this.markerInfoFragment.toast.show();
		} else {
			LayoutInflater inflater = (LayoutInflater) this.markerInfoFragment.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dlgReport = inflater.inflate(R.layout.list_report, null);
			
			ListView dlgList = (ListView) dlgReport.findViewById(R.id.list_item);
			dlgList.setAdapter(new ListReport(markerInfoFragment));
			// The option handler receives this listener so it can reach the marker id and both
			// fragments.
			dlgList.setOnItemClickListener(new ReportOptionClickListener(this));
			((TextView)dlgReport.findViewById(R.id.title_dialog)).setText(this.markerInfoFragment.resources.getString(R.string.wrong_report));
			
			// The dialog is stored on the fragment so that ReportOptionClickListener can hide it
			// after a choice.
			this.markerInfoFragment.dialog = new AlertDialog.Builder(markerInfoFragment.context).setView(dlgReport).show();
		}
	}
}
