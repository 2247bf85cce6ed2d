/*
 * Click handler that closes the search screen by finishing the search fragment's host activity.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/*
 * 后退
 */
class SearchBackClickListener implements android.view.View.OnClickListener {
	final NodeSearchFragment	owner;

	SearchBackClickListener(NodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.hostActivity.finish();
	}
}
