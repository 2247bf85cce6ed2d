// Stand-in for the zxing capture demo's CaptureActivityHandler: decodes preview frames with zxing core and reports the first code found.
package com.zxing.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
	/** Message whose obj is the decoded Result. */
	public static final int DECODE_SUCCEEDED = 1;
	private final CaptureCallback callback;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean scanning = true;

	public CaptureActivityHandler(CaptureCallback callback, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.callback = callback;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		CameraManager.get().startPreview();
		callback.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!scanning) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} catch (ReaderException e) {
			CameraManager.get().requestPreviewFrame(this);
		} finally {
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && scanning) {
			scanning = false;
			callback.handleDecode((Result) message.obj, null);
		}
	}

	public void quit() {
		scanning = false;
		CameraManager.get().stopPreview();
		removeMessages(DECODE_SUCCEEDED);
	}

	public void quitSynchronously() {
		quit();
	}
}
