/*
 * Click handler that reports police at the user's location. Without a saved login token it shows
 * the need_loged toast. With a token, it cancels any police task still stored on the fragment and
 * starts a new SendPoliceTask, but only when the map can supply a location.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;

import com.draletra.goong.R;

final class SendPoliceClickListener implements View.OnClickListener {
    final DrivingFragment fragment;
    final SharedPreferences preferences;
    final StartActivity activity;

    SendPoliceClickListener(DrivingFragment fragment, SharedPreferences preferences, StartActivity activity){
        this.fragment = fragment;
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String token = preferences.getString("token", null);
        if (token == null){
            fragment.toast.setText(fragment.resources.getString(R.string.need_loged));
            fragment.toast.show();
        }else {
            //Cancel old task
            if (fragment.policeTask != null) {
                // Cancelling first means at most one report is running. If no location is
                // available, the cancelled task stays referenced and no new one starts.
                fragment.policeTask.cancel(true);
            }
            if (fragment.mapFragment.canGetLocation()) //Make sure that we have our location
                fragment.policeTask = new SendPoliceTask(this, token).execute();
        }
    }
}
