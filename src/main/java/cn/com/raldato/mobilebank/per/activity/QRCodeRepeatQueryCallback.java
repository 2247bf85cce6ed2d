/*
 * Handles each polling response for the current QR payment, with transType choosing the branch.
 * While scanPending is set, animationCount counts polls, and at 10 the poll task is cancelled and
 * PayResultActivity opens with FAILURE. A 0250000903 type stops polling and shows SUCCESS when
 * orgReturnCode is 00, and FAILURE otherwise. Request failures trigger no action.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.entitiy.pay.UPRepeatQueryVo;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class QRCodeRepeatQueryCallback extends ResponseCallback<UPRepeatQueryVo> {

	final QRCodePayActivity activity;

	QRCodeRepeatQueryCallback(QRCodePayActivity activity, Class<UPRepeatQueryVo> cls) {
		super(cls);
		this.activity = activity;
	}

	@Override
	public void onSuccess(UPRepeatQueryVo result) {
		if (result != null) {
			activity.repeatQueryInfo = result;
			Logger2.info("TIMES", result.getTransType() + "---" + result.getOrgReturnCode());
			if ("0230000903".equals(result.getTransType())) {
				// The limit is checked before the increment, so once ten pending polls have been
				// counted, the next response of this type ends the screen.
				if (activity.animationCount >= 10) {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					activity.pollTask.cancel();
					Intent intent = new Intent(activity, PayResultActivity.class);
					intent.putExtra("flag", "FAILURE");
					result.setOrgReturnMsg("二维码失效，请重试");
					intent.putExtra("UPRepeatQuery", result);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
				if (activity.scanPending) {
					activity.animationCount++;
				}
				// With no scan pending and no transfer dialog showing, the refresh timer stops, QR
				// pay mode is switched off and the transfer dialog is started.
				if (!activity.scanPending && !TransferAccDialog.isShowing) {
					if (activity.refreshTask != null) {
						activity.refreshTask.cancel();
					}
					activity.isQrPayMode = false;
					activity.startTransferDialog();
				}
			} else if ("0250000903".equals(result.getTransType())) {
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.pollTask.cancel();
				if ("00".equals(result.getOrgReturnCode())) {
					Intent intent = new Intent(activity, PayResultActivity.class);
					intent.putExtra("flag", "SUCCESS");
					intent.putExtra("UPRepeatQuery", result);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity, PayResultActivity.class);
					intent.putExtra("flag", "FAILURE");
					intent.putExtra("UPRepeatQuery", result);
					activity.startActivity(intent);
				}
				activity.finish();
			} else if ("#######".equals(result.getTransType())) {
				if (activity.animationCount >= 10) {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
					activity.pollTask.cancel();
					Intent intent = new Intent(activity, PayResultActivity.class);
					intent.putExtra("flag", "FAILURE");
					result.setOrgReturnMsg("二维码失效，请重试");
					intent.putExtra("UPRepeatQuery", result);
					activity.startActivity(intent);
					activity.finish();
				}
				if (activity.scanPending) {
					activity.animationCount++;
				}
			}
		}
	}

	@Override
	public void onFailure(String code, String message) {
		message = code + message;
	}
}
