/*
 * Click handler that hands each click to the static showSignupFrame on SettingsFragment, passing
 * the fragment it was built with.
 */
package com.draletra.gong;

import android.view.View;

/**
 * Forwards clicks to the fragment's showSignupFrame.
 */
final class AccessActionClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SettingsFragment.showSignupFrame(fragment);
    }

    AccessActionClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
