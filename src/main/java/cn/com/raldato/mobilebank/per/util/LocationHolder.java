package cn.com.raldato.mobilebank.per.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 当前位置: 由系统定位服务更新
 */
public class LocationHolder implements LocationListener {

	/** 最近一次的定位结果, 未定位时为null */
	public static Location location;

	private static LocationHolder instance = new LocationHolder();

	private LocationManager manager;

	public static LocationHolder getInstance() {
		return instance;
	}

	public static LocationHolder get() {
		return instance;
	}

	/** 开始定位, 先取最近一次已知的位置 */
	public void init(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			try {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && location == null) {
					location = last;
				}
				manager.requestLocationUpdates(provider, 60000, 0, this, Looper.getMainLooper());
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

	/** 重新定位 */
	public void requestLocation(Context context) {
		stop();
		init(context);
	}

	public void checkLocation(Context context) {
		requestLocation(context);
	}

	public void stop() {
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		location = newLocation;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
