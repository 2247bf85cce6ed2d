package cn.com.raldato.mobilebank.per.webkitjsimpl;

class ShowWebDatePickRunnable extends ShowDatePickRunnable {

	ShowWebDatePickRunnable(SysClientJsImpl impl, String para) {
		super(impl, para);
	}
}
