package cn.com.raldato.mobilebank.per.webkitjsimpl;

class FailClickListener extends ConfirmClickListener {

	FailClickListener(SysClientJsImpl impl) {
		super(impl);
	}
}
