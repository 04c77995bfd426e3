package com.draletra.gong;

import android.content.DialogInterface;

/**
 * Dialog button listener that only closes the dialog.
 */
final class NoopDialogClickListener implements DialogInterface.OnClickListener {
    NoopDialogClickListener(StartActivity startactivity) {
        activity = startactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }

    final StartActivity activity;
}
