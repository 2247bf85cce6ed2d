/*
 * Click handler that opens the province spinner's drop-down by forwarding the click to it with
 * performClick.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

/**
 * 切换省份下拉框
 */
class SearchButtonClickListener implements View.OnClickListener{
	final FoundNodeSearchFragment fragment;
	
	SearchButtonClickListener(FoundNodeSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
        fragment.provinceSpinner.performClick();
    }
	
}
