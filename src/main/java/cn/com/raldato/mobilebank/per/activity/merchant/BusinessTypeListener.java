package cn.com.raldato.mobilebank.per.activity.merchant;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

/**
 * 选定商户类型: 按钮显示所选类型
 */
class BusinessTypeListener implements AdapterView.OnItemSelectedListener {

	private CouponsSearchActivity activity;
	private Button button;
	private ArrayAdapter adapter;

	BusinessTypeListener(CouponsSearchActivity activity, Button button, ArrayAdapter adapter) {
		this.activity = activity;
		this.button = button;
		this.adapter = adapter;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		button.setText(adapter.getItem(position).toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
