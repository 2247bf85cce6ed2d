package cn.com.raldato.mobilebank.per.keyboard;

import android.content.Context;

import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

/**
 * 密码键盘: 随机数字, 输入以圆点显示, 确定时把密码交给网页并收起
 */
public class PasswordKeyboard extends WebKeyPad {
	private String title = "";
	private int length;

	public PasswordKeyboard(Context context, SysClientJsImpl jsImpl) {
		super(context, jsImpl, shuffledDigits("删除", "确定"));
	}

	public void setup(String text, int length) {
		this.title = text;
		this.length = length;
	}

	public void reset() {
		onKey("");
	}

	@Override
	void onKey(String key) {
		if ("确定".equals(key)) {
			jsImpl.hidePasswdPad(text);
		}
		if ("确定".equals(key) || key.length() == 0) {
			text = "";
		} else if (text.length() > length) {
			text = text.substring(0, length);
		}
		display.setText(title + " " + text.replaceAll(".", "●"));
	}
}
