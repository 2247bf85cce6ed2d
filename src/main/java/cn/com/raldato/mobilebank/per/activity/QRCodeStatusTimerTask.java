/*
 * Timer task that posts a 2004 message on the EventBus only when QRCodePayActivity has qrCodeInfo
 * and is in QR pay mode; otherwise a tick does nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class QRCodeStatusTimerTask extends TimerTask {

	final QRCodePayActivity activity;

	QRCodeStatusTimerTask(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.qrCodeInfo != null && activity.isQrPayMode) {
			EventBus.getDefault().post(new Message(2004));
		}
	}
}
