package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Intent;
import android.view.View;

/**
 * 查询: 以省份、城市、类型、名称打开网点查询列表
 */
class NodeSearchQueryClickListener implements View.OnClickListener {

	private NodeSearchActivity activity;

	NodeSearchQueryClickListener(NodeSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		NodeSearchActivity a = activity;
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.search.list");
		intent.putExtra("proName", a.provinceSpinner.getSelectedItem() == null ? "" : a.provinceSpinner.getSelectedItem().toString());
		intent.putExtra("cityName", a.citySpinner.getSelectedItem() == null ? "" : a.citySpinner.getSelectedItem().toString());
		intent.putExtra("branchType", a.branchType);
		intent.putExtra("branchNameSearch", a.branchNameEditText.getText().toString().trim());
		a.startActivity(intent);
	}
}
