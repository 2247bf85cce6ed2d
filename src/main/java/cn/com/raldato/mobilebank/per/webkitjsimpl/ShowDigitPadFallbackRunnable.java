package cn.com.raldato.mobilebank.per.webkitjsimpl;

class ShowDigitPadFallbackRunnable extends ShowDigitPadRunnable {

	ShowDigitPadFallbackRunnable(SysClientJsImpl impl) {
		super(impl);
	}

	@Override
	public void run() {
		// 首次显示: 键盘加到页面底部
		impl.rootLayout.addView(impl.digitPadView);
		impl.digitPadReady = true;
		super.run();
	}
}
