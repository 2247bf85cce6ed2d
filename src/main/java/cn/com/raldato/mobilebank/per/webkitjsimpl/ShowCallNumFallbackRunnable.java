package cn.com.raldato.mobilebank.per.webkitjsimpl;

class ShowCallNumFallbackRunnable extends ShowCallNumRunnable {

	ShowCallNumFallbackRunnable(SysClientJsImpl impl) {
		super(impl);
	}

	@Override
	public void run() {
		impl.rootLayout.addView(impl.callNumPadView);
		impl.callNumReady = true;
		super.run();
	}
}
