/*
 * Acts on each pay-status poll result. It stores the result, then, depending on the status, opens
 * the transfer dialog, ends with a success or failure result screen, or counts pending retries.
 * Ending stops pollTimer, passes the body as "UPRepeatQuery" together with a flag, and finishes
 * the pay screen. Unlisted statuses and errors change nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.entitiy.pay.SNRepeatQueryVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class SNRepeatQueryCallback extends ResponseCallback<SNRepeatQueryVo> {
	final SNPayActivity activity;
	SNRepeatQueryCallback(SNPayActivity a, Class cls) { super(cls); activity = a; }
	@Override
	public void onSuccess(SNRepeatQueryVo body) {
		if (body != null) {
			activity.repeatQueryVo = body;
			if ("2".equals(body.getPayStatus())) {
				// Status "2" opens the dialog only when the screen is not already pending, and it
				// clears payEnabled so that SNPollTask stops posting meanwhile.
				if (!activity.pending) {
					activity.payEnabled = false;
					activity.openTransferDialog();
				}
			} else if ("0".equals(body.getPayStatus())) {
				activity.pollTimer.cancel();
				Intent successIntent = new Intent(activity, PayResultActivity.class);
				successIntent.putExtra("flag", "SUCCESS");
				successIntent.putExtra("UPRepeatQuery", body);
				activity.startActivity(successIntent);
				activity.finish();
			} else if ("1".equals(body.getPayStatus())) {
				activity.pollTimer.cancel();
				Intent failureIntent = new Intent(activity, PayResultActivity.class);
				failureIntent.putExtra("flag", "FAILURE");
				failureIntent.putExtra("UPRepeatQuery", body);
				activity.startActivity(failureIntent);
				activity.finish();
			} else if ("3".equals(body.getPayStatus())) {
			} else if ("4".equals(body.getPayStatus())) {
				// The count is checked before it is incremented: at queryCount 9, a pending reply
				// raises it to 10, and the next status "4" fails.
				if (activity.queryCount >= 10) {
					activity.pollTimer.cancel();
					Intent failureIntent = new Intent(activity, PayResultActivity.class);
					failureIntent.putExtra("flag", "FAILURE");
					failureIntent.putExtra("UPRepeatQuery", body);
					activity.startActivity(failureIntent);
					activity.finish();
				}
				if (activity.pending) {
					activity.queryCount++;
				}
			}
		}
	}

	@Override
	public void onError(String code, String message) {
		String er = code + message;
	}
}
