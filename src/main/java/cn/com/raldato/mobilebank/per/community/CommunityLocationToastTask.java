/*
 * Posted by CommunityCityInfoTask when no location is available. It shows a long location-failed
 * toast on the handler's thread and skips the toast once the fragment's context is null.
 */
package cn.com.raldato.mobilebank.per.community;

import android.widget.Toast;

class CommunityLocationToastTask implements Runnable {

	final CommunityCityInfoTask task;

	CommunityLocationToastTask(CommunityCityInfoTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.fragment.context != null)
			Toast.makeText(task.fragment.context, "获取当前位置失败,请重新加载!", Toast.LENGTH_LONG).show();
	}
}
