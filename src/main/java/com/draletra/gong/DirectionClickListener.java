/*
 * Handles the direction menu button. It drops a routing pin at the current map centre, hides the
 * custom-marker frame, turns off marker creation and opens the direction view. The pin is stored
 * in pinItem, which DirectionTask and DirectionAddressTask later read through getPoint as the
 * route destination.
 */
package com.draletra.gong;

import android.view.View;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.overlay.Icon;

import widgets.MyItem;

final class DirectionClickListener implements View.OnClickListener {
    final MenuAnimatorListener menuAnimatorListener;

    DirectionClickListener(MenuAnimatorListener menuAnimatorListener) {
        this.menuAnimatorListener = menuAnimatorListener;
    }

    public final void onClick(View view) {
        this.menuAnimatorListener.mapsFragment.pinItem = new MyItem(this.menuAnimatorListener.mapsFragment.mapView, this.menuAnimatorListener.mapsFragment.mapView.getCenter(), "create", "MK");
        this.menuAnimatorListener.mapsFragment.pinItem.setIcon(new Icon(this.menuAnimatorListener.mapsFragment.getResources().getDrawable(R.drawable.mk_routing)));
        // postInvalidate requests a redraw from any thread, so the new pin appears on the next
        // frame.
        this.menuAnimatorListener.mapsFragment.mapView.addMarker(this.menuAnimatorListener.mapsFragment.pinItem);
        this.menuAnimatorListener.mapsFragment.mapView.postInvalidate();
        this.menuAnimatorListener.mapsFragment.createPending = true;
        this.menuAnimatorListener.mapsFragment.activity.findViewById(R.id.frameCustomMarker).setVisibility(View.GONE);
        this.menuAnimatorListener.mapsFragment.setEnablerCreateMarker(false);
        this.menuAnimatorListener.mapsFragment.showDicrection();
    }
}
