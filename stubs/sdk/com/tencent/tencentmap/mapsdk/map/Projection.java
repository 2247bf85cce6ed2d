// Stand-in for the Tencent raster map SDK's Projection: a plain linear projection around the map centre.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, mapView.zoom) / 360.0;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		double ppd = pixelsPerDegree();
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - mapView.center.getLongitudeE6()) / 1E6 * ppd);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - mapView.center.getLatitudeE6()) / 1E6 * ppd);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double ppd = pixelsPerDegree();
		return new GeoPoint((int) (mapView.center.getLatitudeE6() - (y - mapView.getHeight() / 2.0) / ppd * 1E6),
				(int) (mapView.center.getLongitudeE6() + (x - mapView.getWidth() / 2.0) / ppd * 1E6));
	}

	public float metersToEquatorPixels(float meters) {
		return (float) (meters * 256 * Math.pow(2, mapView.zoom) / 40075016.686);
	}
}
