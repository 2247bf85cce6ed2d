package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.activity.BBarActivity;
import cn.com.raldato.mobilebank.per.activity.CommonWebviewActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

class ShowDatePickRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String para;

	ShowDatePickRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
		this.para = para;
	}

	@Override
	public void run() {
		try {
			// 页面的日期对话框(编号0)选定后以"yyyy-MM-dd"回调网页
			JSONObject json = new JSONObject(para);
			Calendar c = Calendar.getInstance();
			if (!TextUtils.isEmpty(json.optString("text"))) {
				c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(json.getString("text")));
			}
			int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
			String min = json.optString("min"), max = json.optString("max");
			String minErr = json.optString("minErrMsg"), maxErr = json.optString("maxErrMsg");
			if (impl.activity instanceof BBarActivity) {
				((BBarActivity) impl.activity).setPendingUrl(json.getString("callback"));
				((BBarActivity) impl.activity).setPageParams(y, m, d, min, max, minErr, maxErr);
			} else {
				((CommonWebviewActivity) impl.activity).setPendingUrl(json.getString("callback"));
				((CommonWebviewActivity) impl.activity).setPageParams(y, m, d, min, max, minErr, maxErr);
			}
			impl.activity.showDialog(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
