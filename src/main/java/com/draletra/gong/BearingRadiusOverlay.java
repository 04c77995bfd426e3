/*
 * Draws a bearing marker centred on a fixed location: a large radius image with a smaller bearing
 * icon on top. Both images keep a constant on-screen size and are counter-rotated against the
 * map's orientation.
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

final class BearingRadiusOverlay extends SafeDrawOverlay {

	final MapsFragment fragment;
	private final PointF point = new PointF();
	private Location location;

	public BearingRadiusOverlay(MapsFragment fragment, Location location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	protected final void drawSafe(ISafeCanvas canvas, MapView osmv,
			boolean shadow) {
		osmv.getProjection().toMapPixels(new LatLng(this.location), this.point);

		// Inverting the map scale cancels the map's zoom, so the images keep the same pixel size
		// at every zoom level; at scale 2 the canvas is scaled by 0.5 about the point.
		float zoomFactor = (float) (1 / osmv.getScale());

		canvas.save();
		canvas.scale(zoomFactor, zoomFactor, this.point.x, this.point.y);
		canvas.save();
		float mapRotation = osmv.getMapOrientation();
		// Rotating by 360 minus the map orientation undoes the map's rotation around the location
		// point.
		float drawRotation = 360.0f - mapRotation;
		canvas.rotate(drawRotation, this.point.x, this.point.y);
		try {
			final Bitmap postLocationBitmap_radiusBearing = BitmapFactory
					.decodeResource(this.fragment.getResources(),
							R.drawable.radius_bearing);
			final Bitmap postLocationBitmap_resizeRadiusBearing = Bitmap
					.createScaledBitmap(postLocationBitmap_radiusBearing,
							Math.round(570), Math.round(570), false);
			// Subtracting half the scaled size centres each image on the point: 570 / 2 = 285 here
			// and 114 / 2 = 57 below.
			canvas.drawBitmap(postLocationBitmap_resizeRadiusBearing, this.point.x - 285,
					this.point.y - 285, null);

			final Bitmap postLocationBitmap_bearing = BitmapFactory
					.decodeResource(this.fragment.getResources(),
							R.drawable.icon_bearing);
			final Bitmap postLocationBitmap_resizeBearing = Bitmap
					.createScaledBitmap(postLocationBitmap_bearing,
							Math.round(114), Math.round(114), false);
			canvas.drawBitmap(postLocationBitmap_resizeBearing, this.point.x - 57,
					this.point.y - 57, null);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Both restores run even after an OutOfMemoryError is caught, so they always match the two
		// saves above.
		canvas.restore();
		canvas.restore();
	}
}
