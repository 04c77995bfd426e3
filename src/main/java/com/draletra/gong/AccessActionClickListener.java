package com.draletra.gong;

import android.view.View;

/**
 * Forwards clicks to the fragment's onAccessActionClick.
 */
final class AccessActionClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        fragment.onAccessActionClick();
    }

    AccessActionClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
