package cn.com.raldato.mobilebank.per.webkitjsimpl;

class ShowWaitPanelRunnable implements Runnable {
	final MsgClientJsImpl impl;
	final String text;

	ShowWaitPanelRunnable(MsgClientJsImpl impl, String text) {
		this.impl = impl;
		this.text = text;
	}

	@Override
	public void run() {
		MsgClientJsImpl.progressBar.setTipText(text);
		MsgClientJsImpl.progressBar.show();
	}
}
