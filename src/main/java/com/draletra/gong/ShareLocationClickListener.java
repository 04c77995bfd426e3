/*
 * Shares the current map centre. It drops a routing pin there, takes a screenshot and passes a
 * link built from the pin's coordinates, together with the screenshot file, to ShareAdapter. It
 * then turns off marker creation and removes the pin with removePinCreate.
 */
package com.draletra.gong;

import adapter.ShareAdapter;

import android.net.Uri;
import android.view.View;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Icon;

import global.GlobalClass;

import java.io.File;

import widgets.MyItem;

final class ShareLocationClickListener implements View.OnClickListener {
    final MenuAnimatorListener menuAnimatorListener;

    ShareLocationClickListener(MenuAnimatorListener menuAnimatorListener) {
        this.menuAnimatorListener = menuAnimatorListener;
    }

    public final void onClick(View view) {
        this.menuAnimatorListener.mapsFragment.pinItem = new MyItem(this.menuAnimatorListener.mapsFragment.mapView, this.menuAnimatorListener.mapsFragment.mapView.getCenter(), "create", "MK");
        this.menuAnimatorListener.mapsFragment.pinItem.setIcon(new Icon(this.menuAnimatorListener.mapsFragment.getResources().getDrawable(R.drawable.mk_routing)));
        this.menuAnimatorListener.mapsFragment.mapView.addMarker(this.menuAnimatorListener.mapsFragment.pinItem);
        this.menuAnimatorListener.mapsFragment.mapView.postInvalidate();
        String takeScreenshot = this.menuAnimatorListener.mapsFragment.activity.takeScreenshot();
        // takeScreenshot returns a file path, which becomes a file URI for ShareAdapter.
        Uri fromFile = Uri.fromFile(new File(takeScreenshot));
        LatLng point = this.menuAnimatorListener.mapsFragment.pinItem.getPoint();
        // The link puts longitude before latitude. For a pin at latitude 21.0 and longitude 105.8,
        // the path ends in /s/l/105.8/21.0.
        takeScreenshot = "Chi tiết: " + GlobalClass.getHostname() + "/s/l/" + point.getLongitude() + "/" + point.getLatitude();
        new ShareAdapter(this.menuAnimatorListener.mapsFragment.activity).shareTo(takeScreenshot, "Chia sẻ địa điểm cùng Goong", fromFile);
        this.menuAnimatorListener.mapsFragment.setEnablerCreateMarker(false);
        this.menuAnimatorListener.mapsFragment.removePinCreate();
    }
}
