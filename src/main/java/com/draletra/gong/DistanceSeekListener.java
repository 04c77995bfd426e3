package com.draletra.gong;

import android.widget.SeekBar;
import android.widget.TextView;

import com.draletra.goong.R;

/**
 * Shows and stores the search distance chosen on the seek bar.
 */
final class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    DistanceSeekListener(SettingsFragment settingsfragment, android.content.SharedPreferences.Editor editor1) {
        settingsFragment = settingsfragment;
        editor = editor1;
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Rounds down to whole hundreds and adds the 500 m minimum
        int j = (i / 100) * 100 + 500;
        ((TextView) settingsFragment.rootView.findViewById(R.id.kmSeek)).setText(String.valueOf(j + " m"));
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        // The raw progress is stored, not the rounded metres shown.
        editor.putInt("distance", seekbar.getProgress());
        editor.apply();
    }

    final android.content.SharedPreferences.Editor editor;
    final SettingsFragment settingsFragment;
}
