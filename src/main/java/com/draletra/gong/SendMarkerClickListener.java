/*
 * Click handler that starts sending a marker from the user's position. It requires a stored token,
 * allows at most one SendMarkerTask at a time through the fragment's trafficJamTask field, and
 * starts the task only when the map can get a location.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;

import com.draletra.goong.R;

final class SendMarkerClickListener implements android.view.View.OnClickListener {
    SendMarkerClickListener(DrivingFragment drivingFragment, SharedPreferences preferences, StartActivity activity) {
        this.drivingFragment = drivingFragment;
        this.preferences = preferences;
        this.activity = activity;
    }

    public final void onClick(View view) {
        String token = preferences.getString("token", null);
        // With no token, a login-required toast is shown and nothing is sent.
        if (token == null) {
            drivingFragment.toast.setText(drivingFragment.resources.getString(R.string.need_loged));
            drivingFragment.toast.show();
            return;
        }
        // Any earlier task is cancelled with interruption before a new one starts. This happens
        // even when no new task follows because the location is unavailable.
        if (drivingFragment.trafficJamTask != null) {
            drivingFragment.trafficJamTask.cancel(true);
        }
        if (drivingFragment.mapFragment.canGetLocation()) {
            // The task reads its token from this listener's argument, so it never has to read
            // preferences itself.
            drivingFragment.trafficJamTask = (new SendMarkerTask(this, token)).execute(new String[0]);
        }
    }

    final DrivingFragment drivingFragment;
    final StartActivity activity;
    final SharedPreferences preferences;
}
