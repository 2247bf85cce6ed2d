/*
 * Timer task for QRCodePayActivity that counts code refreshes. Each run waits until signCard is
 * set, then increments refreshCount. It posts a 2001 message on the EventBus, or hands
 * QRCodeRefreshLimitTask to the UI thread once the count passes ten.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.log.Logger2;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class QRCodeRefreshCountTask extends TimerTask {

	final QRCodePayActivity activity;

	QRCodeRefreshCountTask(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wait until a signed card has been selected
		while (true) {
			if (activity.signCard != null) {
				break;
			}
		}
		Logger2.info("TIMES", "----" + activity.refreshCount + "----");
		activity.refreshCount++;
		// The increment comes before the check, so the run that brings the count to 11 triggers
		// the limit.
		if (activity.refreshCount > 10) {
			activity.runOnUiThread(new QRCodeRefreshLimitTask(this));
		} else {
			EventBus.getDefault().post(new Message(2001));
		}
	}
}
