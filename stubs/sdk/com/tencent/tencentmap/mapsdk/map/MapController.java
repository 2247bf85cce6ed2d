// Stand-in for the Tencent raster map SDK's MapController: moves and zooms its MapView.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		mapView.center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
		mapView.requestLayout();
		mapView.invalidate();
	}
}
