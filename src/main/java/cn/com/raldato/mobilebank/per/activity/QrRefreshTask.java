/*
 * Timer task that spins until a card is selected, counts the attempt and posts Message 2001 for
 * the first ten runs; the eleventh run ends the screen instead.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class QrRefreshTask extends TimerTask {
	final SNPayActivity activity;
	QrRefreshTask(SNPayActivity a) { activity = a; }
	@Override
	public void run() {
		while (activity.selectedCard == null) {
		}
		activity.retryCount++;
		if (activity.retryCount > 10) {
			activity.runOnUiThread(new QrRefreshLimitToast(this));
		} else {
			EventBus.getDefault().post(new Message(2001));
		}
	}
}
