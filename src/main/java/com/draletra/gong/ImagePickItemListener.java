/*
 * Handles a tap in the image-source list. Row 0 starts picking from the gallery, and any other row
 * starts the camera, each with its StartActivity request code.
 */
package com.draletra.gong;

import android.view.View;
import android.widget.AdapterView;

final class ImagePickItemListener implements AdapterView.OnItemClickListener {
    final StartActivity activity;
    final ShowImagePickerListener imagePickListener;

    ImagePickItemListener(ShowImagePickerListener showImagePickerListener, StartActivity startActivity) {
        this.imagePickListener = showImagePickerListener;
        this.activity = startActivity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.onSelectPic(StartActivity.GALLERY_PICTURE);
        } else {
            this.activity.onCapturePic(StartActivity.CAMERA_REQUEST);
        }
        // The dialog is hidden after the pick starts, and the null check covers the case where no
        // dialog was stored.
        if (this.imagePickListener.mapsFragment.alertDialog != null) {
            this.imagePickListener.mapsFragment.alertDialog.hide();
        }
    }
}
