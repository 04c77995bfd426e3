/*
 * Click listener that takes clicks without doing anything.
 */
package com.draletra.gong;

import android.view.View;

final class NoopClickListener implements android.view.View.OnClickListener {
    NoopClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    }

    final StartActivity activity;
}
