/*
 * Seek bar listener for the distance setting. While the thumb moves, it shows the derived distance
 * in metres in the kmSeek text view. When the thumb is released, it saves the raw progress under
 * the distance key.
 */
package com.draletra.gong;

import android.widget.SeekBar;
import android.widget.TextView;

import com.draletra.goong.R;

final class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    DistanceSeekListener(SettingsFragment settingsFragment, android.content.SharedPreferences.Editor editor) {
        this.settingsFragment = settingsFragment;
        this.editor = editor;
    }

    /**
     * Example: progress 1234 gives 1234 / 100 = 12, then 12 * 100 + 500 = 1700 m, and any progress
     * from 0 to 99 shows 500 m.
     */
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Rounds down to whole hundreds and adds the 500 m minimum
        int distance = (progress / 100) * 100 + 500;
        ((TextView) settingsFragment.rootView.findViewById(R.id.kmSeek)).setText(String.valueOf(distance + " m"));
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        // The stored value is the unrounded progress without the 500 offset, so it is not the
        // metres shown on screen.
        editor.putInt("distance", seekbar.getProgress());
        editor.apply();
    }

    final android.content.SharedPreferences.Editor editor;
    final SettingsFragment settingsFragment;
}
