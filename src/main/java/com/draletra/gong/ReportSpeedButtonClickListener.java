package com.draletra.gong;

import android.view.View;
import android.widget.TextView;

/**
 * Click handler that sends the clicked view's text as a speed report through the activity. The
 * clicked view must be a TextView.
 */
final class ReportSpeedButtonClickListener implements android.view.View.OnClickListener {
    ReportSpeedButtonClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.sendReportSpeed(((TextView) view).getText().toString());
    }

    final StartActivity activity;
}
