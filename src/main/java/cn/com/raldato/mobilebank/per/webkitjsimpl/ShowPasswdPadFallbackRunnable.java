package cn.com.raldato.mobilebank.per.webkitjsimpl;

class ShowPasswdPadFallbackRunnable extends ShowPasswdPadRunnable {

	ShowPasswdPadFallbackRunnable(SysClientJsImpl impl) {
		super(impl);
	}

	@Override
	public void run() {
		impl.passwdReady = true;
		super.run();
	}
}
