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
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.search.list");
		intent.putExtra("proName", activity.provinceSpinner.getSelectedItem() == null ? "" : activity.provinceSpinner.getSelectedItem().toString());
		intent.putExtra("cityName", activity.citySpinner.getSelectedItem() == null ? "" : activity.citySpinner.getSelectedItem().toString());
		intent.putExtra("branchType", activity.branchType);
		intent.putExtra("branchNameSearch", activity.branchNameEditText.getText().toString().trim());
		activity.startActivity(intent);
	}
}
