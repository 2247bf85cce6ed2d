/*
 * Forwards a click on this listener's view to the fragment's citySpinner by simulating a click on
 * it.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/**
 * 切换城市下拉框
 */
class SearchSecondButtonClickListener implements View.OnClickListener{
	final FoundNodeSearchFragment fragment;
	
	SearchSecondButtonClickListener(FoundNodeSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
        // citySpinner is read at click time, so the fragment must have set it before the first
        // click.
        fragment.citySpinner.performClick();
    }

}
