package cn.com.raldato.mobilebank.per.webkitjsimpl;

class SetMoveButtonHeightRunnable extends SetAccountButtonHeightRunnable {

	SetMoveButtonHeightRunnable(SysClientJsImpl impl) {
		super(impl, "moveButton");
	}
}
