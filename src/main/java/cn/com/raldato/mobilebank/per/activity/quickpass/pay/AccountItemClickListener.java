package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.AdapterView;
import org.json.JSONObject;

/**
 * 选定本行账户: 核对后加为收款账户
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

	private QuickpassPayListActivity activity;

	AccountItemClickListener(QuickpassPayListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject acct = activity.acctArray.optJSONObject(position);
		activity.accNo = acct.optString("AcctNo");
		activity.bankType = "1".equals(acct.optString("AcctType")) ? "01" : "2".equals(acct.optString("AcctType")) ? "02" : "04";
		activity.acctName = activity.acctJson.optString("CustName");
		activity.mobileNo = activity.acctJson.optString("MobileNo");
		QuickpassPayListActivity.startAddConfirm(activity);
	}
}
