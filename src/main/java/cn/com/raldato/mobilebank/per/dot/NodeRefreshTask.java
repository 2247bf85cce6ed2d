/*
 * Timer task that sends message code 4642 to the fragment's refreshHandler on each run, but only
 * while contactData is non-empty.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Message;

import java.util.TimerTask;

/**
 * 刷新功能定时任务
 */
class NodeRefreshTask extends TimerTask {
	final NodeItemDetailFragment	owner;

	NodeRefreshTask(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 4642;
		if (owner.contactData != null && owner.contactData.size() > 0) {
			owner.refreshHandler.sendMessage(msg);
		}
	}
}
