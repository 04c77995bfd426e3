/*
 * Click handler that calls togetherPopSpeed on the activity with a null argument.
 */
package com.draletra.gong;

import android.view.View;

final class TogetherPopClickListener implements android.view.View.OnClickListener {
    TogetherPopClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.togetherPopSpeed(null);
    }

    final StartActivity activity;
}
