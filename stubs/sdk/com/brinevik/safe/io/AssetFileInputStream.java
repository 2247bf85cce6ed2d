// Stand-in for the vendor's protected-asset reader: reads the named file from the app's assets.
package com.brinevik.safe.io;

import android.content.Context;

import java.io.FilterInputStream;
import java.io.IOException;

public class AssetFileInputStream extends FilterInputStream {

	public AssetFileInputStream(Context context, String name) throws IOException {
		super(context.getAssets().open(name));
	}
}
