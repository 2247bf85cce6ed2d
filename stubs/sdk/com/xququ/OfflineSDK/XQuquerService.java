// Stand-in for the xququ OfflineSDK sound-data service (offline audio, served by no registry): plain, nothing is played or heard; a send is reported done.
package com.xququ.OfflineSDK;

import android.os.Handler;
import android.os.Looper;

public class XQuquerService {

	public interface XQuquerListener {
		void onSend();

		void onRecv(byte[] data);
	}

	private static final XQuquerService instance = new XQuquerService();
	private volatile XQuquerListener listener;

	public static XQuquerService getInstance() {
		return instance;
	}

	public void start(XQuquerListener listener) {
		this.listener = listener;
	}

	public void stop() {
		listener = null;
	}

	public void sendData(byte[] data) {
		final XQuquerListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onSend();
				}
			});
		}
	}
}
