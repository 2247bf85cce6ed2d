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
		MobileMerchantSearchActivity a = activity;
		Intent intent = new Intent(a, MobileMerchantListActivity.class);
		int p = a.provinceSpinner.getSelectedItemPosition(), c = a.citySpinner.getSelectedItemPosition();
		Province province = p > 0 ? (Province) a.cityLoader.provinceData.getProvinces().get(p - 1) : null;
		intent.putExtra("PRO_ID", province == null ? "" : province.getName());
		intent.putExtra("CITY_ID", province != null && c > 0 ? ((City) province.getCities().get(c - 1)).getCode() : "");
		intent.putExtra("BUSINESS_TYPE", a.bankTypeSpinner.getSelectedItem() == null ? "" : a.bankTypeSpinner.getSelectedItem().toString());
		intent.putExtra("KEY_WORD", a.keywordEdit == null ? "" : a.keywordEdit.getText().toString());
		intent.putExtra("TOWN", a.townEdit == null ? "" : a.townEdit.getText().toString());
		a.startActivity(intent);
	}
}
