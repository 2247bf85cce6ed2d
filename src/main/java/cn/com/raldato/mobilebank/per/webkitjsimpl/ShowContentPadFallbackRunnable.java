package cn.com.raldato.mobilebank.per.webkitjsimpl;

class ShowContentPadFallbackRunnable extends ShowContentPadRunnable {

	ShowContentPadFallbackRunnable(SysClientJsImpl impl) {
		super(impl);
	}

	@Override
	public void run() {
		impl.rootLayout.addView(impl.contentPadView);
		impl.contentPadReady = true;
		super.run();
	}
}
