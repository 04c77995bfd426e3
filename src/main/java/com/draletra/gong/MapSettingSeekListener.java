/*
 * Seek bar listener for the map setting. It does nothing while the thumb moves. On release it
 * saves the progress under mapSetting and asks the map fragment to reload its tiles.
 */
package com.draletra.gong;

import android.widget.SeekBar;

final class MapSettingSeekListener implements SeekBar.OnSeekBarChangeListener {
    MapSettingSeekListener(SettingsFragment settingsFragment, android.content.SharedPreferences.Editor editor) {
        this.settingsFragment = settingsFragment;
        this.editor = editor;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    /**
     * Work is done only on release, so one drag leads to one write and one tile reload rather than
     * one for each step.
     */
    public final void onStopTrackingTouch(SeekBar seekbar) {
        editor.putInt("mapSetting", seekbar.getProgress());
        // apply() comes before reloadTile, so the new value is already in the editor's preferences
        // when the reload starts.
        editor.apply();
        ((MapsFragment) settingsFragment.activity.mapFragment).reloadTile();
    }

    final android.content.SharedPreferences.Editor editor;
    final SettingsFragment settingsFragment;
}
