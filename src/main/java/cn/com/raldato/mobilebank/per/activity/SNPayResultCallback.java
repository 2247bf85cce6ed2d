/*
 * Handles the reply to a pay request by re-enabling payEnabled. Code "005" is the exception: it
 * shows the session timeout dialog and leaves payEnabled unchanged. Other errors also show the
 * message in a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SNPayResultCallback extends ResponseCallback<String> {
	final SNPayActivity activity;
	SNPayResultCallback(SNPayActivity a, Class cls) { super(cls); activity = a; }
	@Override
	public void onSuccess(String body) {
		activity.payEnabled = true;
	}

	@Override
	public void onError(String code, String message) {
		if (TextUtils.equals(code, "005")) {
			activity.showSessionTimeoutDialog();
		} else {
			ToastUtil.showSingleToast(activity, message);
			activity.payEnabled = true;
		}
	}
}
