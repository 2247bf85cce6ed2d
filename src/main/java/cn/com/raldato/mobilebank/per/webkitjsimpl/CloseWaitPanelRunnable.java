package cn.com.raldato.mobilebank.per.webkitjsimpl;

class CloseWaitPanelRunnable implements Runnable {
	final MsgClientJsImpl impl;

	CloseWaitPanelRunnable(MsgClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		MsgClientJsImpl.progressBar.dismiss();
	}
}
