/*
 * Confirms the wrong-name report: each click starts a WrongNameTask that reads the new name from
 * name_inpput when it runs.
 */
package com.draletra.gong;

import android.content.DialogInterface;
import android.widget.EditText;

final class WrongNameClickListener implements DialogInterface.OnClickListener {
	final ReportOptionClickListener panel;
	final EditText name_inpput;
	
	WrongNameClickListener(final ReportOptionClickListener panel, final EditText name_inpput) {
		this.panel = panel;
		this.name_inpput = name_inpput;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		new WrongNameTask(this).execute();
	}
}
