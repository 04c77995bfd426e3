/*
 * Draws a translucent red circle outline around a fixed center. It is scaled by the inverse map
 * scale, so its radius and stroke keep the same pixel size at every zoom.
 */
package com.draletra.gong;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.SafeDrawOverlay;
import com.mapbox.mapboxsdk.views.MapView;
import com.mapbox.mapboxsdk.views.safecanvas.ISafeCanvas;
import com.mapbox.mapboxsdk.views.safecanvas.SafePaint;

final class RadiusCircleOverlay extends SafeDrawOverlay {
	private final SafePaint paint = new SafePaint();
	private final PointF point = new PointF();

	private LatLng center;

	final MapsFragment fragment;
	
	public RadiusCircleOverlay(MapsFragment fragment, LatLng center) {
		this.fragment = fragment;
		this.center = center;
	}

	@Override
	protected final void drawSafe(ISafeCanvas canvas, MapView osmv,
			boolean shadow) {
		osmv.getProjection().toMapPixels(new LatLng(this.center), this.point);

		float zoomFactor = (float) (1 / osmv.getScale());

		canvas.save();
		canvas.scale(zoomFactor, zoomFactor, this.point.x, this.point.y);

		canvas.save();
		// Alpha 50 of 255 leaves the ring about 20 percent opaque. The 10 pixel stroke and 100
		// pixel radius are in the counter-scaled space, so they match screen pixels.
		this.paint.setColor(Color.argb(50, 255, 100, 100));
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(10);
		canvas.drawCircle(this.point.x, this.point.y, 100, this.paint);
		canvas.restore();

		canvas.restore();
	}
}
