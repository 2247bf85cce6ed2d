/*
 * Reuses the nearby-list activity for search results, replacing its location-based request with
 * one built from area and type extras. onCreate lets the parent build the screen, then empties
 * LinearLayout01, points the title bar's left button at finish and sets the inner-page background.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.UrlEncoder;

public class MerchantSearchListActivity extends MerchantNearbyListActivity {

	@Override
	public final String getRequestUrl() {

		// Missing area extras become empty strings and type 0 becomes an empty type; only
		// secAreaNameCn is URL-encoded before it goes into the template.
		Bundle bundle = getIntent().getExtras();
		String fstArea = "";
		String secArea = "";
		String secAreaEn = "";
		String busType = "";
		if (bundle != null) {
			if (bundle.getString("FST_AREA") == null) {
				fstArea = "";
			} else {
				fstArea = bundle.getString("FST_AREA");
			}

			if (bundle.getString("secAreaNameCn") == null) {
				secArea = "";
			} else {
				secArea = bundle.getString("secAreaNameCn");
			}

			if (bundle.getString("secAreaNameEn") == null) {
				secAreaEn = "";
			} else {
				secAreaEn = bundle.getString("secAreaNameEn");
			}
			int businessType = bundle.getInt("businessType");
			if (businessType != 0)
				busType = String.valueOf(businessType);
		}

		String cityNameCn = UrlEncoder.encode(secArea);
		return UrlConfig
				.getUrl("CREDIT_MERCHANT_SEARCH_LIST_URL")
				.replace("@mobileMac", DeviceUtil.getMobileMac(context))
				.replace("@businessType", busType).replace("@fstArea", fstArea)
				.replace("@secAreaNameCn", cityNameCn).replace(
						"@secAreaNameEn", secAreaEn);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		// Runs after super.onCreate has built the layout, so the views it placed in LinearLayout01
		// are removed.
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout01);
		layout.removeAllViewsInLayout();
		titleBar.setLeftButton(R.drawable.titleleftbtn6word, "搜索特惠商户");
			titleBar.setLeftButtonListener(new View.OnClickListener() {
					public void onClick(View component) {
						finish();
					}
				});
		
		titleBar.setRightButton((String) null);
		LinearLayout root = (LinearLayout) findViewById(R.id.lifeserviceRoot);
		root.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.inner_page_bg));
	}

}
