/*
 * Handles the result of a blue card account balance query for one card on the card edit screen. On
 * success it records the balance with BankCardManager, writes two display amounts into the card at
 * position in the activity's creditCards list, then calls the page adapter's setCardChecked for
 * row with the activity's pendingInit flag. On failure it only shows the server message as a
 * toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankBlueCardBalance;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

/**
 * 查询蓝卡账户的信息，查询结果的回调函数
 */
class BlueCardBalanceCallback extends ResponseCallback<BankBlueCardBalance>{

	final BankCardManageEditActivity activity;
	/**
	 * position indexes activity.creditCards, while row is the index handed to the adapter's
	 * setCardChecked.
	 */
	final int position;
	final int row;
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	BlueCardBalanceCallback(BankCardManageEditActivity activity, Class clazz, int position, int row)
	{
		super(clazz);
		this.activity = activity;
		this.position = position;
		this.row = row;
	}
	
	@Override
	public void onSuccess(BankBlueCardBalance bankBlueCardBalance) {
		// If either the list or the adapter is not set, the method returns before BankCardManager
		// is updated, so the whole result is dropped.
		if (activity.creditCards == null || activity.pageAdapter == null)
			return;
		BankCardManager.getInstance().updateBlueCardBalance(bankBlueCardBalance);
		// With MBApplication.isFirstRun set, both amounts come from the statement fields;
		// otherwise they come from the RMB balance fields.
		if(MBApplication.isFirstRun){
			activity.creditCards.get(position).setBankCardMoney(MoneyUtils.getSignPrefix(bankBlueCardBalance.getLcyCrnStmtAmtSymb())+bankBlueCardBalance.getLastStmtAmt());
			activity.creditCards.get(position).setBankCardMoney2(MoneyUtils.signedDifference(bankBlueCardBalance.getLcyLastStmtAmtSymb(), bankBlueCardBalance.getLcyLastStmtAmt(), bankBlueCardBalance.getLcyRepydAmt()));
		}else{
			activity.creditCards.get(position).setBankCardMoney(bankBlueCardBalance.getRMBBalance());
			// The second amount is getRMBBalance minus getRMBRetedAmt, computed by
			// MoneyUtils.subtractAmount.
			activity.creditCards.get(position).setBankCardMoney2(MoneyUtils.subtractAmount(bankBlueCardBalance.getRMBBalance(), bankBlueCardBalance.getRMBRetedAmt()));
		}
		activity.pageAdapter.setCardChecked(row,activity.pendingInit);
	}
	
	@Override
	public void onFailure(String code, String message) {
		ToastUtil.showSingleToast(activity.activity, message);
	}
}
