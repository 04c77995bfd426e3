/*
 * Handles the negative button of the bad-reason dialog by doing nothing; the dialog closes on its
 * own.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class BadReasonCancelListener implements DialogInterface.OnClickListener {
	final BadReasonClickListener listener;
	
	BadReasonCancelListener(final BadReasonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		return;
	}
}
