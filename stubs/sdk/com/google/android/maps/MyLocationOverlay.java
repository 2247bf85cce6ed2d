// Stand-in for the Google Maps v1 add-on's MyLocationOverlay (no position source).
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return false;
	}

	public void disableMyLocation() {
	}
}
