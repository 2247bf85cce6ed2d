/*
 * Runnable that publishes the confirmed amount on the default EventBus as a Message with code
 * 2010. It reads confirmedAmount through the OkClickListener's popup at the time it runs.
 */
package cn.com.raldato.mobilebank.per.keyboard;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;

import de.greenrobot.event.EventBus;

class PostConfirmTask implements Runnable {
	final OkClickListener owner;

	PostConfirmTask(final OkClickListener owner) {
		this.owner = owner;
	}

	@Override public void run() {
		EventBus.getDefault().post(new Message(2010, owner.owner.confirmedAmount));
	}
}
