// Stand-in for the Tencent raster map SDK's MapActivity (an activity that hosts a MapView).
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
