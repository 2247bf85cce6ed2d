/*
 * Reuses the nearby medicine list screen for an area search. It overrides buildUrl to fill the
 * MERCHANT_SEARCH_LIST_URL template from the extras MedicineSearchActivity sends. After the
 * parent's onCreate it empties LinearLayout01 and relabels the title bar.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.UrlEncoder;

public class MedicineSearchListActivity extends MedicineNearbyListActivity {

	
	
	
	
	@Override
	public final String buildUrl() {

		String fstArea = "";
		String secAreaNameCn = "";
		String secAreaNameEn = "";
		Bundle bundle = this.getIntent().getExtras();
		String businessTypeStr = "";
		// A missing businessType extra reads as 0 and is sent as an empty value;
		// MedicineSearchActivity sends 7.
		int businessType = 0;
		// Without extras, every placeholder except the device MAC gets an empty string.
		if (bundle != null) 
		{
			fstArea = bundle.getString("FST_AREA") == null ? "" : bundle
					.getString("FST_AREA");
			secAreaNameCn = bundle.getString("secAreaNameCn") == null ? ""
					: bundle.getString("secAreaNameCn");
			secAreaNameEn = bundle.getString("secAreaNameEn") == null ? ""
					: bundle.getString("secAreaNameEn");
			businessType = bundle.getInt("businessType");
			if (businessType != 0) 
			{
				businessTypeStr = String.valueOf(businessType);
			}
		}

		// The area values are URL-encoded before insertion.
		String secAreaNameCn_ = UrlEncoder.encode(secAreaNameCn);
		String mmac = DeviceUtil.getMobileMac(context);
		String url = UrlConfig.getUrl("MERCHANT_SEARCH_LIST_URL");
		url = url.replace("@mobileMac", mmac);
		url = url.replace("@businessType", businessTypeStr);
		url = url.replace("@fstArea", UrlEncoder.encode(fstArea));
		url = url.replace("@secAreaNameCn", secAreaNameCn_);
		url = url.replace("@secAreaNameEn", UrlEncoder.encode(secAreaNameEn));
		
		return url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		// Runs after the parent's onCreate, so the views it set up, including the shared titleBar,
		// already exist.
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.LinearLayout01);
		layout.removeAllViewsInLayout();
		
		this.titleBar.setLeftButton(R.drawable.titleleftbtn6word, "搜索医院");
		this.titleBar.setTitle("所有医院列表");
	}
}
