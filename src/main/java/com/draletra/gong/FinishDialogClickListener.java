/*
 * Dialog button listener that finishes the activity for any button, since the which argument is
 * never checked.
 */
package com.draletra.gong;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    FinishDialogClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    final StartActivity activity;
}
