/*
 * Click handler that clears the stored help flags and then starts the help sequence again.
 */
package com.draletra.gong;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class ResetHelpClickListener implements android.view.View.OnClickListener {
	final public void onClick(View v) {
		// Uses the preferences file named after the package in private mode, so the help keys must
		// be stored there for the reset to take effect.
		SharedPreferences preferences = settingsFragment.getActivity()
				.getSharedPreferences(settingsFragment.activity.getPackageName(),
						Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = preferences.edit();
		// Removing the four keys, rather than setting them, returns each one to whatever default
		// its reader uses.
		editor.remove("helpDriving");
		editor.remove("helpLongPress");
		editor.remove("helpShare");
		editor.remove("helpFindLocation");
		editor.apply();
		// Settings is hidden first and then the long-press help is shown on the map screen.
		settingsFragment.activity.hideSettingFragment();
		((HelpFragment) settingsFragment.activity.helpFragment).showLongPress();

	}

	ResetHelpClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	final SettingsFragment settingsFragment;
}
