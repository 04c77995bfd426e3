package com.draletra.gong;

import android.view.View;
import android.widget.TextView;

/**
 * Click handler that passes the text shown on the clicked TextView to sendReportSpeed. Any other
 * view type fails the cast.
 */
final class ReportSpeedClickListener implements android.view.View.OnClickListener {
    ReportSpeedClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.sendReportSpeed(((TextView) view).getText().toString());
    }

    final StartActivity activity;
}
