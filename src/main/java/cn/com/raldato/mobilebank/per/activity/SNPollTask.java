/*
 * Timer tick that posts Message 2004 only when the token and the QR code are both loaded and
 * payEnabled is true; otherwise it does nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class SNPollTask extends TimerTask {
	final SNPayActivity activity;
	SNPollTask(SNPayActivity a) { activity = a; }
	@Override
	public void run() {
		if (activity.tokenQuery == null || activity.qrCodeVo == null) {
			return;
		}
		if (activity.payEnabled) {
			EventBus.getDefault().post(new Message(2004));
		}
	}
}
