// Stand-in for the zxing capture demo's callback interface; the project's scan screens name some members differently, so the other names call one another by default.
package com.zxing.decoding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.zxing.view.ViewfinderView;

public interface CaptureCallback {
	void handleDecode(Result result, Bitmap barcode);

	Handler getHandler();

	void drawViewfinder();

	default ViewfinderView getViewfinderView() {
		return getViewfinder();
	}

	default ViewfinderView getViewfinder() {
		return null;
	}

	default void handleResult(int requestCode, Intent data) {
	}

	default void onActivityResult(int requestCode, Intent data) {
		handleResult(requestCode, data);
	}

	default void handleActivityResult(int requestCode, Intent data) {
		handleResult(requestCode, data);
	}

	default void openUrl(String url) {
	}

	default void launchBrowser(String url) {
		openUrl(url);
	}
}
