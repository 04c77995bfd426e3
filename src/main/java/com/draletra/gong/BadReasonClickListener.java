/*
 * Opens a dialog asking why a marker is bad, with a text field for the reason. The confirm button
 * hands the field to BadReasonConfirmListener, which checks it and starts DislikeTask; the cancel
 * button does nothing. The fields carried here are read later by those listeners and the task.
 */
package com.draletra.gong;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draletra.goong.R;

import utils.UserFunctions;

final class BadReasonClickListener implements View.OnClickListener {
	final MarkerInfoFragment fragment;
	final StartActivity activity;
	final UserFunctions functions;
	final String markerId;
	final String userId;
	final LinearLayout layout;
	
	BadReasonClickListener(final MarkerInfoFragment fragment,
			final StartActivity activity,
			final UserFunctions functions,
			final String markerId,
			final String userId,
			final LinearLayout layout) {
		this.fragment = fragment;
		this.activity = activity;
		this.functions = functions;
		this.markerId = markerId;
		this.userId = userId;
		this.layout = layout;
	}
	
	@Override
	public final void onClick(final View view) {
		// The input is created fresh on each click, so an earlier dialog's text is never reused.
		final EditText input = new EditText(fragment.context);
        input.setPadding(20, 10, 10, 20);
        input.setHint(fragment.resources.getString(R.string.why_for_bad));
        new AlertDialog.Builder(fragment.context)
        .setTitle(fragment.resources.getString(R.string.why_for_bad))
        .setView(input)
        .setPositiveButton(android.R.string.yes, new BadReasonConfirmListener(this, input))
        .setNegativeButton(android.R.string.no, new BadReasonCancelListener(this))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
	}
}
