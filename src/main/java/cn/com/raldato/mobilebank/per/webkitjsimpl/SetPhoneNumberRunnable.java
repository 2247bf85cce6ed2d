package cn.com.raldato.mobilebank.per.webkitjsimpl;

class SetPhoneNumberRunnable extends SetBarcodeRunnable {

	SetPhoneNumberRunnable(SysClientJsImpl impl, String value) {
		super(impl, value);
	}
}
