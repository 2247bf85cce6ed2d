// Stand-in for the G&D HCE push client service (device/payment SDK served by no registry): plain, it runs and receives nothing.
package com.gieseckedevrient.android.pushclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HcePushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
