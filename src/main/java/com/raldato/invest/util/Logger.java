package com.raldato.invest.util;

import android.util.Log;

import com.raldato.invest.application.SPDBConfiguration;

/**
 * Debug log of the quote SDK; silent once SPDBConfiguration.debug is false.
 */
public class Logger {
	private static final String TAG = "SPDBSDK";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (SPDBConfiguration.debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
