package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/**
 * Back button of the branch search form: returns to the previous fragment.
 */
class SearchBackListener implements View.OnClickListener {
	final FoundNodeSearchFragment owner;

	SearchBackListener(FoundNodeSearchFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.activity.getSupportFragmentManager().popBackStack();
	}
}
