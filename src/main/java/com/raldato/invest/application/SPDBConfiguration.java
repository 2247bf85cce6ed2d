package com.raldato.invest.application;

import java.util.HashMap;

/**
 * Settings of the quote SDK. severHQLogout is the quote server as "host:port", set by
 * Functions.initSPDBSDK; the HTTP addresses stay empty until the app sets them.
 */
public class SPDBConfiguration {
	public static String severHQLogout = "";
	public static String url_SPREADS = "";
	public static String initMenuPath = "";
	public static String severPath = "";
	public static String clientVersion = "1.0";
	/** Seconds a header refresh click stays blocked after the previous one. */
	public static int refreshLimit_y = 5;
	public static boolean debug = true;

	private static SPDBConfiguration sInstance;
	private final HashMap<String, String> mConfig = new HashMap<String, String>();

	public static synchronized SPDBConfiguration getInstance() {
		if (sInstance == null) {
			sInstance = new SPDBConfiguration();
		}
		return sInstance;
	}

	public void setDeviceId(String deviceId) {
		mConfig.put("deviceId", deviceId);
	}

	public String getConfig(String key) {
		return mConfig.get(key);
	}
}
