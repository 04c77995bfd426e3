/*
 * Handles the dialog's cancel button for the remove report by doing nothing, so no
 * RemoveReportTask is started.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class RemoveReportCancelListener implements DialogInterface.OnClickListener {
	final ReportOptionClickListener panel;
	
	RemoveReportCancelListener(final ReportOptionClickListener panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		return;
	}
}
