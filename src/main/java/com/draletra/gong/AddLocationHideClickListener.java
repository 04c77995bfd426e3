/*
 * Click listener that closes the add-location screen by calling hide on the AddLocationFragment it
 * was built with.
 */
package com.draletra.gong;

import android.view.View;

final class AddLocationHideClickListener implements View.OnClickListener {
    final AddLocationFragment addLocationFragment;

    AddLocationHideClickListener(AddLocationFragment addLocationFragment) {
        this.addLocationFragment = addLocationFragment;
    }

    public final void onClick(View view) {
        this.addLocationFragment.hide();
    }
}
