/*
 * Opens a dialog for choosing where a photo comes from. It inflates the list layout, fills it with
 * SelectImageAdapter, sets the title and shows it. Row taps go to ImagePickItemListener, which
 * hides the dialog through the fragment's alertDialog field.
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

final class ShowImagePickerListener implements View.OnClickListener {
    final MapsFragment mapsFragment;

    ShowImagePickerListener(MapsFragment mapsFragment) {
        this.mapsFragment = mapsFragment;
    }

    public final void onClick(View view) {
        // The host activity must be a StartActivity, otherwise this cast fails before the dialog
        // is built.
        StartActivity startActivity = (StartActivity) this.mapsFragment.getActivity();
        View inflate = ((LayoutInflater) this.mapsFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_report, null);
        ListView listView = (ListView) inflate.findViewById(R.id.list_item);
        listView.setAdapter(new SelectImageAdapter(this.mapsFragment.getActivity().getApplicationContext()));
        listView.setOnItemClickListener(new ImagePickItemListener(this, startActivity));
        ((TextView) inflate.findViewById(R.id.title_dialog)).setText("Thêm ảnh");
        this.mapsFragment.alertDialog = new AlertDialog.Builder(this.mapsFragment.getActivity()).setView(inflate).show();
    }
}
