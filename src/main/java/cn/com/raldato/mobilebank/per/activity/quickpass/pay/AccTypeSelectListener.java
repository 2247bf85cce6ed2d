package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选定账户类型: 01借记卡 02活期一本通 03公司 04信用卡
 */
class AccTypeSelectListener implements AdapterView.OnItemSelectedListener {

	private QuickpassPayAddActivity activity;

	AccTypeSelectListener(QuickpassPayAddActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.bankType = "0" + (position + 1);
		activity.accTypeButton.setText(parent.getItemAtPosition(position).toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
