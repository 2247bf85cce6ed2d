/*
 * Handles the reply to a balance query for one card on the card-edit screen. On success it updates
 * the shared card manager, writes the usable balance into the activity's card list at position and
 * re-marks the adapter row as checked. On failure it toasts the server message and hides the
 * loading indicator.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class BankCardBalanceCallback2 extends ResponseCallback<BankCardBalance>{

	final BankCardManageEditActivity activity;
	final int position;
	final int row;

	BankCardBalanceCallback2(BankCardManageEditActivity bankCardManageEditActivity,
			Class<BankCardBalance> bankCardBalanceClass, int position, int row) {
		super(bankCardBalanceClass);
		activity = bankCardManageEditActivity;
		this.position = position;
		this.row = row;
	}

	@Override
	public void onSuccess(BankCardBalance bankCardBalance) {
		// When directBankCards is null the whole success reply is ignored, including the
		// card-manager update.
		if (activity.directBankCards != null) {
			BankCardManager instance = BankCardManager.getInstance();
			instance.updateWxtBalance(bankCardBalance);
			activity.directBankCards.get(position).setBankCardMoney(bankCardBalance.getCanUseBalance());
			activity.pageAdapter.setCardChecked(row,activity.pendingInit);
		}
	}

	@Override
	public void onFailure(String code, String msg) {
		ToastUtil.showSingleToast(activity.context, msg);
		activity.dismissLoading();
	}
}
