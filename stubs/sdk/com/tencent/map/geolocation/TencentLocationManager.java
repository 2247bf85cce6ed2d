// Stand-in for the Tencent location SDK's TencentLocationManager: reports the fix set through setLocation.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
	private static final TencentLocationManager instance = new TencentLocationManager();
	private static double latitude = 31.230416, longitude = 121.473701;
	private static int error = 0;
	private final List<TencentLocationListener> listeners = new ArrayList<TencentLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static TencentLocationManager getInstance(Context context) {
		return instance;
	}

	/** Sets the fix (error 0 = valid) and reports it to every listener that is registered. */
	public static void setLocation(double lat, double lng, int errorCode) {
		latitude = lat;
		longitude = lng;
		error = errorCode;
		for (TencentLocationListener listener : new ArrayList<TencentLocationListener>(instance.listeners)) {
			instance.report(listener);
		}
	}

	public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		report(listener);
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		listeners.remove(listener);
	}

	private void report(final TencentLocationListener listener) {
		final double lat = latitude, lng = longitude;
		final int code = error;
		final TencentLocation fix = new TencentLocation() {
			public double getLatitude() {
				return lat;
			}

			public double getLongitude() {
				return lng;
			}
		};
		handler.post(new Runnable() {
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(fix, code, code == 0 ? "OK" : "ERROR");
				}
			}
		});
	}
}
