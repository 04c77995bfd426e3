/*
 * Item click listener bound to a NotificationFragment; its onItemClick takes no action on any
 * click.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class NotificationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    NotificationItemClickListener(NotificationFragment notificationFragment) {
        fragment = notificationFragment;
    }

    final NotificationFragment fragment;
}
