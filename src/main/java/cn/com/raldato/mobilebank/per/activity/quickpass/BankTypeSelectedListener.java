package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/**
 * 选定商户类别
 */
class BankTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	private MobileMerchantSearchActivity activity;
	private Button button;

	BankTypeSelectedListener(MobileMerchantSearchActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		button.setText(parent.getItemAtPosition(position).toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
