/*
 * Click handler that calls the detail fragment's callManagerPhone, whatever view was clicked.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/*
 * 刷新客户电话
 */
class RefreshClickListener implements android.view.View.OnClickListener {
	final NodeItemDetailFragment	owner;

	RefreshClickListener(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.callManagerPhone();
	}
}
