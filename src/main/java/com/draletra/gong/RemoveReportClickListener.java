/*
 * Confirms the remove report: each click starts a new RemoveReportTask, which reaches the marker
 * and user through panel.parent.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class RemoveReportClickListener implements DialogInterface.OnClickListener {
	final ReportOptionClickListener panel;
	
	RemoveReportClickListener(final ReportOptionClickListener panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		new RemoveReportTask(this).execute();
	}
}
