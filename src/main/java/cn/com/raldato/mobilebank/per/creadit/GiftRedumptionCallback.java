/*
 * Receives the gift-list response and stores the received page in fragment.gifts. It then posts a
 * result code to the fragment's handler, which updates the list.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.PreGiftRedumption;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class GiftRedumptionCallback extends ResponseCallback<PreGiftRedumption> {

	final InteGralMallFragment fragment;
	
	/**
	 * Each callback instance has one Message, and requestGiftList creates a new callback for every
	 * request.
	 */
	Message message = new Message();
	int result = 0;

	GiftRedumptionCallback(InteGralMallFragment fragment, Class<PreGiftRedumption> responseClass) {
		super(responseClass);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PreGiftRedumption redumption) {
		// 1: 满页, 5: 最后一页, 4: 无数据
		if (redumption != null && redumption.getList() != null && redumption.getList().size() >= 5) {
			result = 1;
			fragment.gifts = redumption.getList();
		} else if (redumption != null && redumption.getList() != null && redumption.getList().size() < 5 && redumption.getList().size() > 0) {
			result = 5;
			fragment.gifts = redumption.getList();
		} else {
			result = 4;
		}
		message.what = result;
		fragment.handler.sendMessage(message);
		fragment.dismissLoading();
	}

	@Override
	public void onError(String errorCode, String errorMsg) {
		// Error code 005 shows the session-timeout dialog instead. In that case no message is sent
		// and the loading dialog is not dismissed here.
		if (TextUtils.equals(errorCode, "005")) {
			fragment.showSessionTimeout(fragment.activity);
		} else {
			result = 3;
			// Any other error shows the server's message, then posts code 3 so the list stops its
			// indicators.
			Toast.makeText(fragment.context, errorMsg, Toast.LENGTH_LONG).show();
			fragment.dismissLoading();
			message.what = result;
			fragment.handler.sendMessage(message);
		}
	}
}
