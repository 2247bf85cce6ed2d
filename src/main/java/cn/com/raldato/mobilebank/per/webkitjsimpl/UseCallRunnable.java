package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.content.Intent;
import android.net.Uri;

class UseCallRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String para;

	UseCallRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
		this.para = para;
	}

	@Override
	public void run() {
		impl.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + para)));
	}
}
