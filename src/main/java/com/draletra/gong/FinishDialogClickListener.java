package com.draletra.gong;

import android.content.DialogInterface;

/**
 * Dialog button listener that finishes the activity.
 */
final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    FinishDialogClickListener(StartActivity startactivity) {
        activity = startactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }

    final StartActivity activity;
}
