/*
 * Draws a fixed-size location dot centred on the given location. The canvas is scaled by the
 * inverse map scale, so the dot stays 32 pixels across at any zoom.
 */
package com.draletra.gong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.location.Location;

import com.draletra.goong.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.SafeDrawOverlay;
import com.mapbox.mapboxsdk.views.MapView;
import com.mapbox.mapboxsdk.views.safecanvas.ISafeCanvas;

final class LocationDotOverlay extends SafeDrawOverlay {

	final MapsFragment fragment;
	private final PointF point = new PointF();
	private Location location;

	public LocationDotOverlay(MapsFragment fragment, Location location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	protected final void drawSafe(ISafeCanvas canvas, MapView osmv,
			boolean shadow) {
		osmv.getProjection().toMapPixels(new LatLng(this.location), this.point);

		// At map scale 4 the factor is 0.25, which offsets the zoom applied to the canvas around
		// the point.
		float zoomFactor = (float) (1 / osmv.getScale());

		canvas.save();
		canvas.scale(zoomFactor, zoomFactor, this.point.x, this.point.y);
		canvas.save();
		try {
			final Bitmap postLocationBitmap_info = BitmapFactory
					.decodeResource(this.fragment.getResources(),
							R.drawable.ic_dot_location);
			final Bitmap postLocationBitmap_resize = Bitmap
					.createScaledBitmap(postLocationBitmap_info,
							Math.round(32), Math.round(32), false);
			// Subtracting 16, half of 32, puts the dot's centre on the point.
			canvas.drawBitmap(postLocationBitmap_resize, this.point.x - 16,
					this.point.y - 16, null);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// The two restores match the two saves and run even after an OutOfMemoryError is caught.
		canvas.restore();
		canvas.restore();
	}
}
