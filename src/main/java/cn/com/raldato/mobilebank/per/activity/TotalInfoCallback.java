/*
 * Handles the total-info reply on the card edit screen. On success it stores the reply in
 * BankCardManager, writes total in and total out into the first small-finance card's two money
 * fields, and re-marks the pager's current item as checked. On error it shows the server message
 * as a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.bank.XWTotalInfoVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class TotalInfoCallback extends ResponseCallback<XWTotalInfoVo> {
	private final BankCardManageEditActivity activity;
	
	TotalInfoCallback(BankCardManageEditActivity activity, Class clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onSuccess(XWTotalInfoVo response) {

		// A null list skips every update, including the BankCardManager write.
		if (activity.smallFinanceCards != null) {
			BankCardManager.getInstance().updateXWTotal(response);
			// The list must hold at least one card, or get(0) throws IndexOutOfBoundsException.
			activity.smallFinanceCards.get(0).setBankCardMoney(response.getTotalIn());
			activity.smallFinanceCards.get(0).setBankCardMoney2(response.getTotalOut());
			activity.pageAdapter.setCardChecked(activity.viewPager.getCurrentItem(), activity.pendingInit);
		}
	}

	@Override
	public void onError(String errorCode, String errorMsg) {
		ToastUtil.showSingleToast(activity.activity, errorMsg);
	}
	
}
