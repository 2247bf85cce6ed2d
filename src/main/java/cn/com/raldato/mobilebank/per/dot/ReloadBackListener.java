/*
 * Click handler that calls the detail fragment's shareBranch method, whatever view was clicked.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/*
 * 重新加载
 */
class ReloadBackListener implements android.view.View.OnClickListener {
	final NodeItemDetailFragment	owner;

	ReloadBackListener(NodeItemDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.shareBranch();
	}
}
