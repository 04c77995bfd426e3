/*
 * Negative button handler that does nothing on click, so pressing it only closes the dialog.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	final ReportOptionClickListener parent;
	
	NoOpDialogClickListener(ReportOptionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
