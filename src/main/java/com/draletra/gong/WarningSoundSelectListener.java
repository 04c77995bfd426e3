/*
 * Handler for a chosen sound. It stores the music on the global warning at the given position,
 * refreshes the warning set with the adapter's context and redraws the list.
 */
package com.draletra.gong;

import global.GlobalClass;

import interfaces.ApplicationHandlers;

import ui.Warning;

final class WarningSoundSelectListener implements ApplicationHandlers {
    @Override
    public final void onSelectSound(int position, String music) {
        ((Warning) GlobalClass.getListObjectWarning().get(position)).setMusic(music);
        GlobalClass.refreshWarningSet(adapter.context);
        adapter.notifyDataSetChanged();
    }

    WarningSoundSelectListener(WarningListAdapter warningListAdapter, NotificationFragment notificationFragment) {
        adapter = warningListAdapter;
        fragment = notificationFragment;
    }

    final WarningListAdapter adapter;
    final NotificationFragment fragment;
}
