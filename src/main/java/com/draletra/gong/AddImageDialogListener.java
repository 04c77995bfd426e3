/*
 * On each click, builds a dialog that lists image sources through SelectImageAdapter and shows it
 * over the fragment's activity. A PhotoSourceListener that holds this listener handles item
 * clicks, and the shown dialog is kept in the fragment's alert field.
 */
package com.draletra.gong;

import adapter.SelectImageAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draletra.goong.R;

final class AddImageDialogListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        View dialogView = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_report, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.list_item);
        listView.setAdapter(new SelectImageAdapter(fragment.getActivity().getApplicationContext()));
        listView.setOnItemClickListener(new PhotoSourceListener(this));
        ((TextView) dialogView.findViewById(R.id.title_dialog)).setText("Thêm ảnh");
        // show() returns the dialog, and storing it in fragment.alert replaces any dialog kept
        // there before.
        fragment.alert = (new android.app.AlertDialog.Builder(fragment.getActivity())).setView(dialogView).show();
    }

    AddImageDialogListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    final SettingsFragment fragment;
}
