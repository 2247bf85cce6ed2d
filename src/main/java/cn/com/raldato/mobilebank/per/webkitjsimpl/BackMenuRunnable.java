package cn.com.raldato.mobilebank.per.webkitjsimpl;

import cn.com.raldato.mobilebank.per.activity.BBarActivity;

class BackMenuRunnable implements Runnable {
	final SysClientJsImpl impl;

	BackMenuRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		// 手机银行里回到我的账户, 其它页面关闭
		if (impl.activity instanceof BBarActivity) {
			BBarActivity.getTabClickListener().openPage(null);
		} else {
			impl.activity.finish();
		}
	}
}
