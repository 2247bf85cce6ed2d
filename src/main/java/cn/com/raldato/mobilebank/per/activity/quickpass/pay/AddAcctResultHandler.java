package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.os.Handler;
import android.os.Message;
import cn.com.raldato.mobilebank.per.data.model.BankType;

/**
 * 收款银行取回: 填入银行列表
 */
class AddAcctResultHandler extends Handler {

	private QuickpassPayAddActivity activity;

	AddAcctResultHandler(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.bankUnionList.clear();
		for (Object b : activity.bankListLoader.getBanks()) {
			activity.bankUnionList.add(((BankType) b).getName());
		}
		activity.bankUnionAdapter.notifyDataSetChanged();
	}
}
