package cn.com.raldato.mobilebank.per.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码: 收到含验证码的短信时, 把验证码记在 verifyCode 中; 不放到其他应用也能读取的剪贴板
 */
public class SMSReceiver extends BroadcastReceiver {

	public static String verifyCode;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || bundle.get("pdus") == null) {
			return;
		}
		for (Object pdu : (Object[]) bundle.get("pdus")) {
			String body = SmsMessage.createFromPdu((byte[]) pdu, bundle.getString("format")).getMessageBody();
			Matcher m = Pattern.compile("验证码[^0-9]{0,6}([0-9]{4,8})").matcher(body == null ? "" : body);
			if (m.find()) {
				verifyCode = m.group(1);
			}
		}
	}
}
