package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 当前二维码
 */
class GalleryItemListener implements AdapterView.OnItemSelectedListener {

	private QuickpassPayFeeActivity activity;

	GalleryItemListener(QuickpassPayFeeActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
