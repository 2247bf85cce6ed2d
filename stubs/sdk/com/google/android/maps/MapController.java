// Stand-in for the Google Maps v1 add-on's MapController: moves and zooms its MapView.
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public int setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
		return zoom;
	}
}
