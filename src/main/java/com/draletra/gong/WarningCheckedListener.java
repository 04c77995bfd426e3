/*
 * Toggle listener for one warning row. It sets the show flag on the global warning at its stored
 * position, then refreshes the warning set with the adapter's context.
 */
package com.draletra.gong;

import android.widget.CompoundButton;

import global.GlobalClass;

import ui.Warning;

final class WarningCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ((Warning) GlobalClass.getListObjectWarning().get(position)).setShow(isChecked);
        GlobalClass.refreshWarningSet(adapter.context);
    }

    WarningCheckedListener(WarningListAdapter warningListAdapter, int itemPosition) {
        adapter = warningListAdapter;
        position = itemPosition;
    }

    final WarningListAdapter adapter;
    final int position;
}
