package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.view.View;
import android.content.Intent;
import cn.com.raldato.mobilebank.per.data.model.City;
import cn.com.raldato.mobilebank.per.data.model.Province;

/**
 * 搜索商户
 */
class MerchantSearchClickListener implements View.OnClickListener {

	private MobileMerchantSearchActivity activity;

	MerchantSearchClickListener(MobileMerchantSearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, MobileMerchantListActivity.class);
		int p = activity.provinceSpinner.getSelectedItemPosition(), c = activity.citySpinner.getSelectedItemPosition();
		Province province = p > 0 ? (Province) activity.cityLoader.provinceData.getProvinces().get(p - 1) : null;
		intent.putExtra("PRO_ID", province == null ? "" : province.getName());
		intent.putExtra("CITY_ID", province != null && c > 0 ? ((City) province.getCities().get(c - 1)).getCode() : "");
		intent.putExtra("BUSINESS_TYPE", activity.bankTypeSpinner.getSelectedItem() == null ? "" : activity.bankTypeSpinner.getSelectedItem().toString());
		intent.putExtra("KEY_WORD", activity.keywordEdit == null ? "" : activity.keywordEdit.getText().toString());
		intent.putExtra("TOWN", activity.townEdit == null ? "" : activity.townEdit.getText().toString());
		activity.startActivity(intent);
	}
}
