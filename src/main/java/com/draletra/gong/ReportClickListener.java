/*
 * Handles the report submit button. It hides the keyboard, reads the description text and the
 * saved token, and starts a ReportTask for changeMarkerPoint. Without a token it only shows the
 * need-login message.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.draletra.goong.R;

import utils.UserFunctions;

final class ReportClickListener implements View.OnClickListener {
    final UserFunctions functions;
    final MapsFragment mapsFragment;
    final SharedPreferences preferences;

    ReportClickListener(MapsFragment mapsFragment, SharedPreferences sharedPreferences, UserFunctions userFunctions) {
        this.mapsFragment = mapsFragment;
        this.preferences = sharedPreferences;
        this.functions = userFunctions;
    }

    public final void onClick(View view) {
        this.mapsFragment.activity.hideKeyboard();
        String description = ((EditText) this.mapsFragment.changeMarkerLayout.findViewById(R.id.descriptionReport)).getText().toString();
        String token = this.preferences.getString("token", null);
        if (token == null) {
            this.mapsFragment.toast.setText(this.mapsFragment.getResources().getString(R.string.need_loged));
            this.mapsFragment.toast.show();
        } else {
            // Any running report task is cancelled first, so reportTask only ever tracks the
            // newest report.
            if (this.mapsFragment.reportTask != null) {
                this.mapsFragment.reportTask.cancel(true);
            }
            // With no changeMarkerPoint nothing is sent, although the previous task has already
            // been cancelled.
            if (this.mapsFragment.changeMarkerPoint != null) {
                this.mapsFragment.reportTask = new ReportTask(this, token, description).execute(new String[0]);
            }
        }
    }
}
