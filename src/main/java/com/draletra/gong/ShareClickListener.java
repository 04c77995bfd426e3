/*
 * Handles the share submit button. It hides the keyboard, reads the share description and the
 * saved token, and starts a ShareTask for addMarkerPoint. Without a token it only shows the
 * need-login message. Any running share task is cancelled first, and with no addMarkerPoint
 * nothing is started.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.draletra.goong.R;

final class ShareClickListener implements View.OnClickListener {
    final MapsFragment mapsFragment;
    final SharedPreferences preferences;

    ShareClickListener(MapsFragment mapsFragment, SharedPreferences sharedPreferences) {
        this.mapsFragment = mapsFragment;
        this.preferences = sharedPreferences;
    }

    public final void onClick(View view) {
        this.mapsFragment.activity.hideKeyboard();
        // The text is read here on the UI thread and handed to the task, because the task's
        // background work cannot touch views.
        String description = ((EditText) this.mapsFragment.addMarkerLayout.findViewById(R.id.descriptionShare)).getText().toString();
        String token = this.preferences.getString("token", null);
        if (token == null) {
            this.mapsFragment.toast.setText(this.mapsFragment.getResources().getString(R.string.need_loged));
            this.mapsFragment.toast.show();
        } else {
            if (this.mapsFragment.shareTask != null) {
                this.mapsFragment.shareTask.cancel(true);
            }
            if (this.mapsFragment.addMarkerPoint != null) {
                this.mapsFragment.shareTask = new ShareTask(this, token, description).execute(new String[0]);
            }
        }
    }
}
