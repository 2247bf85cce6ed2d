package cn.com.raldato.mobilebank.per.webkitjsimpl;

class AlertInfoRunnable implements Runnable {
	final MsgClientJsImpl impl;
	final String title;
	final String content;

	AlertInfoRunnable(MsgClientJsImpl impl, String title, String content) {
		this.impl = impl;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		impl.alertBuilder.setTitle(title).setMessage(content).setPositiveButton("确定", null).show();
	}
}
