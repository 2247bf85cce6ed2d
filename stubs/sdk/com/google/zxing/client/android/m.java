// Stand-in for the shrunk zxing Android build's Bitmap luminance source "m" (the same as RGBLuminanceSource).
package com.google.zxing.client.android;

import android.graphics.Bitmap;

public class m extends RGBLuminanceSource {
	public m(Bitmap bitmap) {
		super(bitmap);
	}
}
