/*
 * Handles the balance reply for one savings card on the card-management edit screen. On success it
 * records the reply in the shared BankCardManager, writes the usable balance into the card at
 * index, and re-marks the pager item at position as checked. On error it shows the server message
 * as a single toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class BankCardBalanceCallback extends ResponseCallback<BankCardBalance> {
	private final BankCardManageEditActivity activity;
	/**
	 * index selects the card in savingsCards, while position selects the pager item to re-mark, so
	 * the two can differ.
	 */
	private final int index;
	private final int position;
	
	BankCardBalanceCallback(BankCardManageEditActivity activity, Class clazz, final int index, 
			final int position) {
		super(clazz);
		this.activity = activity;
		this.index = index;
		this.position = position;
	}
	@Override
	public void onSuccess(BankCardBalance response) {
		// A null card list skips every update, including the BankCardManager write.
		if (activity.savingsCards != null) {
			BankCardManager.getInstance().updateBalance(response);
			activity.savingsCards.get(index).setBankCardMoney(response.getCanUseBalance());
			activity.pageAdapter.setCardChecked(position, activity.pendingInit);
		}			
	}
	@Override
	public void onError(String errorCode, String errorMsg) {
		ToastUtil.showSingleToast(activity.activity, errorMsg);
	}
	
}
