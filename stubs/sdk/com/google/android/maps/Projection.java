// Stand-in for the Google Maps v1 add-on's Projection: a plain linear projection around the map centre.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double ppd = 256 * Math.pow(2, mapView.zoom) / 360.0;
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - mapView.center.getLongitudeE6()) / 1E6 * ppd);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - mapView.center.getLatitudeE6()) / 1E6 * ppd);
		return out;
	}
}
