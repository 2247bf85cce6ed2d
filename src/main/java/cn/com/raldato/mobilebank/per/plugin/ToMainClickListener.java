/*
 * Click listener that sets the application's unread count to zero and then opens MainActivity from
 * the activity of the owning UpdateTitleBarTask's client.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;

class ToMainClickListener implements View.OnClickListener {
	final UpdateTitleBarTask owner;

	ToMainClickListener(UpdateTitleBarTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.client.activity, MainActivity.class);
		MBApplication.instance.setUnreadCount(0);
		owner.client.activity.startActivity(intent);
	}
}
