/*
 * Switch listener for the warning setting. It saves the checked state as warningOn in the given
 * preferences and enables the seek bar only while the switch is on.
 */
package com.draletra.gong;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.SeekBar;

final class WarningSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences.Editor editor = preferences.edit();
        if (isChecked) {
            editor.putBoolean("warningOn", true);
            seekBar.setEnabled(true);
        } else {
            editor.putBoolean("warningOn", false);
            seekBar.setEnabled(false);
        }
        // apply writes asynchronously, while the seek bar's state changes at once on the main
        // thread.
        editor.apply();
    }

    WarningSwitchListener(SettingsFragment settingsFragment, SharedPreferences sharedPreferences, SeekBar bar) {
        fragment = settingsFragment;
        preferences = sharedPreferences;
        seekBar = bar;
    }

    final SettingsFragment fragment;
    final SharedPreferences preferences;
    final SeekBar seekBar;
}
