package cn.com.raldato.mobilebank.per.keyboard;

import android.content.Context;

import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

import java.util.Arrays;

/**
 * 号码键盘: 确定时把号码交给网页并收起
 */
public class CallNumKeyboard extends WebKeyPad {

	public CallNumKeyboard(Context context, SysClientJsImpl jsImpl) {
		super(context, jsImpl, Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "确定"));
	}

	@Override
	void onKey(String key) {
		if ("确定".equals(key)) {
			jsImpl.hideCallNumPad(text);
			text = "";
		}
		display.setText(text);
	}
}
