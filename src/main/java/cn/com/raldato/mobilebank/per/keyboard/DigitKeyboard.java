package cn.com.raldato.mobilebank.per.keyboard;

import android.content.Context;

import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

/**
 * 随机数字键盘: 每按一键把已输入的数字交给网页的回调函数, 完成时收起
 */
public class DigitKeyboard extends WebKeyPad {
	/** 网页的回调函数名, 显示键盘时设定 */
	public String callback;

	public DigitKeyboard(Context context, SysClientJsImpl jsImpl) {
		super(context, jsImpl, shuffledDigits("删除", "完成"));
	}

	@Override
	void onKey(String key) {
		if ("完成".equals(key)) {
			text = "";
			jsImpl.hideDigitPad(true);
		} else {
			jsImpl.webView.loadUrl("javascript:" + callback + "('" + text + "')");
		}
		display.setText(text);
	}
}
