package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the photo source list: position 0 selects an existing picture, every other
 * position captures a new one.
 */
final class PhotoSourceListener implements android.widget.AdapterView.OnItemClickListener {
    PhotoSourceListener(AddImageDialogListener addimagedialoglistener) {
        host = addimagedialoglistener;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (i == 0) {
            host.fragment.activity.onSelectPic(3);
        } else {
            host.fragment.activity.onCapturePic(2);
        }
        // The popup may not exist yet, so it is hidden only when present.
        if (host.fragment.alert != null) {
            host.fragment.alert.hide();
        }
    }

    final AddImageDialogListener host;
}
