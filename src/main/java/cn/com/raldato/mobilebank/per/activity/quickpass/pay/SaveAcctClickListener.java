package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.Toast;

/**
 * 下一步: 核对新增账户
 */
class SaveAcctClickListener implements View.OnClickListener {

	private QuickpassPayAddActivity activity;

	SaveAcctClickListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.accNoEdit.getText().toString().trim().length() == 0 || activity.accNameEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入账号与户名", Toast.LENGTH_SHORT).show();
			return;
		}
		QuickpassPayAddActivity.openConfirmActivity(activity);
	}
}
