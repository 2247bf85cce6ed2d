// Stand-in for the OliveApp liveness SDK's LogUtil (hands on to android.util.Log).
package com.oliveapp.face.livenessdetectorsdk.utilities.utils;

import android.util.Log;

public class LogUtil {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}

	public static void wtf(String tag, String msg) {
		Log.w(tag, msg);
	}
}
