// Stand-in for the NodeMedia RTMP publisher (plain: sends nothing, reports the publish events to its delegate).
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class LivePublisher {
	public interface LivePublishDelegate {
		void onEventCallback(int event, String msg);
	}

	private static LivePublishDelegate delegate;
	private static String publishUrl;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void init(Context context) {
	}

	public static void setDelegate(LivePublishDelegate newDelegate) {
		delegate = newDelegate;
	}

	public static void setAudioParam(int bitrate, int profile) {
	}

	public static void setVideoParam(int width, int height, int fps, int bitrate, int profile) {
	}

	public static void setDenoiseEnable(boolean enable) {
	}

	public static void startPreview(SurfaceView view, int rotation, int cameraId) {
	}

	public static void stopPreview() {
	}

	public static void setCameraOrientation(int rotation) {
	}

	public static void setVideoOrientation(int orientation) {
	}

	/** Reports 2000 (connecting) and 2001 (publishing). */
	public static void startPublish(String url) {
		publishUrl = url;
		event(2000, "connecting");
		event(2001, "publishing");
	}

	/** Reports 2004 (publish closed) when publishing. */
	public static void stopPublish() {
		if (publishUrl != null) {
			publishUrl = null;
			event(2004, "closed");
		}
	}

	public static String getPublishUrl() {
		return publishUrl;
	}

	public static void setMicEnable(boolean enable) {
	}

	public static void setCamEnable(boolean enable) {
	}

	public static void switchCamera() {
	}

	/** Returns the flash state now set: 1 on, 0 off. */
	public static int setFlashEnable(boolean enable) {
		return enable ? 1 : 0;
	}

	private static void event(final int event, final String msg) {
		final LivePublishDelegate target = delegate;
		if (target != null) {
			handler.post(new Runnable() {
				public void run() {
					target.onEventCallback(event, msg);
				}
			});
		}
	}
}
