/*
 * Handles the UPAdditionHandleVo response for the QR pay screen. A STATUS of 1 together with a
 * respCode of 00 puts the activity into QR pay mode and marks a scan as pending. Any other
 * success, a null result, or a failure hides the loading dialog and shows a retry dialog. That
 * dialog's warning is the password_error_credit string when the signed card's type is U, and
 * password_error_debit otherwise. A failure with code 005 shows the session timeout dialog
 * instead.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPAdditionHandleVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class QRCodeAdditionCallback extends ResponseCallback<UPAdditionHandleVo> {

	final QRCodePayActivity activity;

	QRCodeAdditionCallback(QRCodePayActivity activity, Class<UPAdditionHandleVo> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UPAdditionHandleVo result) {
		// A null result is treated like a rejection, but the retry dialog gets no server message
		// and an empty code.
		if (result == null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			if ("U".equals(activity.signCard.getCardType())) {
				String warning = activity.getStringRes(R.string.password_error_credit);
				activity.showRetryDialog(warning, "");
			} else {
				String warning = activity.getStringRes(R.string.password_error_debit);
				activity.showRetryDialog(warning, "");
			}
		} else {
			if ("1".equals(result.getSTATUS()) && "00".equals(result.getRespCode())) {
				// QRCodeStatusTimerTask reads isQrPayMode and QRCodeRepeatQueryCallback reads
				// scanPending. On this path the loading dialog is left showing.
				activity.isQrPayMode = true;
				activity.scanPending = true;
			} else {
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				if ("U".equals(activity.signCard.getCardType())) {
					String warning = activity.getStringRes(R.string.password_error_credit);
					activity.showRetryDialog(result.getRespMsg() + warning, result.getRespCode());
				} else {
					String warning = activity.getStringRes(R.string.password_error_debit);
					activity.showRetryDialog(result.getRespMsg() + warning, result.getRespCode());
				}
			}
		}
	}

	@Override
	public void onFailure(String code, String message) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (TextUtils.equals(code, "005")) {
			activity.showSessionTimeoutDialog();
		} else if ("U".equals(activity.signCard.getCardType())) {
			String warning = activity.getStringRes(R.string.password_error_credit);
			activity.showRetryDialog(message + warning, code);
		} else {
			String warning = activity.getStringRes(R.string.password_error_debit);
			activity.showRetryDialog(message + warning, code);
		}
	}
}
