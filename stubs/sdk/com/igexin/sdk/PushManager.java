// Stand-in for the Getui push SDK (com.igexin.sdk, served by no registry): plain, no push service; initialize gives this install a client id.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();
	private String clientId;

	public static PushManager getInstance() {
		return instance;
	}

	public synchronized void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
	}

	public synchronized String getClientid(Context context) {
		return clientId;
	}

	public synchronized boolean bindAlias(Context context, String alias) {
		return clientId != null;
	}

	public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return clientId != null;
	}
}
