// Stand-in for the NodeMedia RTMP player (plain: plays nothing, reports the play events to its delegate).
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class LivePlayer {
	public interface LivePlayerDelegate {
		void onEventCallback(int event, String msg);
	}

	private static LivePlayerDelegate delegate;
	private static String playUrl;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void init(Context context) {
	}

	public static void setDelegate(LivePlayerDelegate newDelegate) {
		delegate = newDelegate;
	}

	public static void setUIVIew(SurfaceView view) {
	}

	public static void setBufferTime(int millis) {
	}

	/** Reports 1000 (connecting) and 1001 (connected). */
	public static void startPlay(String url, String pageUrl, String swfUrl) {
		playUrl = url;
		event(1000, "connecting");
		event(1001, "connected");
	}

	/** Reports 1004 (play ended) when playing. */
	public static void stopPlay() {
		if (playUrl != null) {
			playUrl = null;
			event(1004, "closed");
		}
	}

	public static String getPlayUrl() {
		return playUrl;
	}

	private static void event(final int event, final String msg) {
		final LivePlayerDelegate target = delegate;
		if (target != null) {
			handler.post(new Runnable() {
				public void run() {
					target.onEventCallback(event, msg);
				}
			});
		}
	}
}
