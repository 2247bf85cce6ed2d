// Stand-in for the maker's anti-tamper library (com.brinevik.safe.YTSafe, served by no registry): init lets the app start; the app's own checks stay as they are.
package com.brinevik.safe;

import android.content.Context;

public class YTSafe {

	public static void init(Context context) {
	}
}
