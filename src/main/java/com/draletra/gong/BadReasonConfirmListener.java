/*
 * Checks the reason typed into the bad-reason dialog and starts DislikeTask only when it is not
 * blank.
 */
package com.draletra.gong;

import android.content.DialogInterface;
import android.widget.EditText;

import com.draletra.goong.R;

final class BadReasonConfirmListener implements DialogInterface.OnClickListener {
	final BadReasonClickListener listener;
	final EditText reasonInput;
	
	BadReasonConfirmListener(final BadReasonClickListener listener, final EditText reasonInput) {
		this.listener = listener;
		this.reasonInput = reasonInput;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Blank means empty after trimming, so "   " shows the toast, while " x " passes and is
		// sent untrimmed.
		if(reasonInput.getText().toString().trim().length() > 0) {
			new DislikeTask(this).execute();
		} else {
			listener.fragment.toast.setText(listener.fragment.resources.getString(R.string.wrong_why_not_empty));
			listener.fragment.toast.show();
        }
	}
}
