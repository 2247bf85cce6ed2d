/*
 * CommunityQueryTask posts this to the fragment's delayHandler when no location is known, so that
 * handler shows a long failure toast; nothing is shown while the fragment's context is null.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.widget.Toast;

class CommunityLocationErrorRunnable implements Runnable {

	final CommunityQueryTask queryTask;

	CommunityLocationErrorRunnable(CommunityQueryTask queryTask) {
		this.queryTask = queryTask;
	}

	public void run() {
		if (null != queryTask.starter.fragment.context) {
			Toast.makeText(queryTask.starter.fragment.context, "获取当前位置失败,请重新加载!",
					Toast.LENGTH_LONG).show();
		}
	}

}
