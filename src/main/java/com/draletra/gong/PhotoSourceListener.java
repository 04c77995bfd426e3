/*
 * Item click handler for the photo-source list in the add-image dialog. It starts either gallery
 * selection or camera capture with the avatar request codes, then hides the dialog's alert.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class PhotoSourceListener implements android.widget.AdapterView.OnItemClickListener {
    PhotoSourceListener(AddImageDialogListener listener) {
        host = listener;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 opens the gallery, and every other position, for example 1, starts the
        // camera.
        if (position == 0) {
            host.fragment.activity.onSelectPic(StartActivity.GALLERY_AVATAR_REQUEST);
        } else {
            host.fragment.activity.onCapturePic(StartActivity.CAMERA_AVATAR_REQUEST);
        }
        // The null check lets this run when no alert was created, and the alert is hidden after
        // either choice.
        if (host.fragment.alert != null) {
            host.fragment.alert.hide();
        }
    }

    final AddImageDialogListener host;
}
