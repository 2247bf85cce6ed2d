// Stand-in for the Tencent raster map SDK's Overlay (something the MapView draws and offers taps to).
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
