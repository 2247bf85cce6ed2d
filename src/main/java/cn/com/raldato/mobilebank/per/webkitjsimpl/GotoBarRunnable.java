package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.content.Intent;

class GotoBarRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String para;

	GotoBarRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
		this.para = para;
	}

	@Override
	public void run() {
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.bbar");
		intent.putExtra("url", para);
		impl.activity.startActivity(intent);
		impl.activity.finish();
	}
}
