// Stand-in for the Tencent raster map SDK's PolylineOptions (the points, colour and dash of a route line).
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color = 0xff000000;
	private boolean dottedLine;

	public PolylineOptions addAll(Iterable<LatLng> latLngs) {
		for (LatLng latLng : latLngs) {
			points.add(latLng);
		}
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions setDottedLine(boolean dottedLine) {
		this.dottedLine = dottedLine;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public boolean isDottedLine() {
		return dottedLine;
	}
}
