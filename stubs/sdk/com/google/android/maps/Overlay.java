// Stand-in for the Google Maps v1 add-on's Overlay.
package com.google.android.maps;

import android.graphics.Canvas;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
