/*
 * When run, displays a short fixed-text toast on impl.activity using ToastUtil.showShort.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class ShowWeixinMissingRunnable2 implements Runnable {
	final SysClientJsImpl impl;

	ShowWeixinMissingRunnable2(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		ToastUtil.showShort(impl.activity, "您未安装微信");
	}
}
