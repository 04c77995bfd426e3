/*
 * Click handler that builds share text and opens sharing through ShareAdapter.
 */
package com.draletra.gong;

import adapter.ShareAdapter;

import android.view.View;

import global.GlobalClass;

final class ShareAppClickListener implements android.view.View.OnClickListener {
    ShareAppClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    public final void onClick(View view) {
        // The text is the fragment's shareText, which ShareMessageTask fills, followed by the
        // hostname and "/s/install". It is read at click time, so a message that arrives later is
        // used on the next click.
        String content = (new StringBuilder()).append(settingsFragment.shareText).append(GlobalClass.getHostname()).append("/s/install").toString();
        (new ShareAdapter(settingsFragment.activity)).shareTo(content, "Chia sẻ Goong", null);
    }

    final SettingsFragment settingsFragment;
}
