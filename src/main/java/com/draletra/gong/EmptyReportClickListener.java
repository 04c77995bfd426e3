/*
 * Confirms the empty report: each click starts a new EmptyReportTask, which reaches the marker and
 * user through panel.parent.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class EmptyReportClickListener implements DialogInterface.OnClickListener {
	final ReportOptionClickListener panel;
	
	EmptyReportClickListener(final ReportOptionClickListener panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		new EmptyReportTask(this).execute();
	}
}
