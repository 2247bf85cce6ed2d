// Stand-in for the OliveApp camera SDK's CameraUtil (holds the camera screen's context).
package com.oliveapp.camerasdk.utils;

import android.content.Context;

public class CameraUtil {
	public static Context sContext;
}
