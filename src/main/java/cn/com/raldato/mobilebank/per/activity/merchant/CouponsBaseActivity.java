/*
 * Hosts the coupon section's bottom tab bar with three tabs, home, nearby coupons and coupon
 * search, each filled by an intent action. The incoming "tag" extra picks the first tab and which
 * follow-up runs. onTabChanged resets all three tab icons, highlights the selected one and moves
 * the indicator; for "home" it also starts Main. skinViewInfos, tabImages, moveIndicator,
 * scheduleRefresh and scheduleShow belong to SelfTabActivity.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

public class CouponsBaseActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * The tab host id is paired with the "inner_page_bg" skin key, but only when skinViewInfos is
	 * already non-empty by StringUtils.isEmpty.
	 */
	@Override
	public final void prepareSkin() {
		if (!StringUtils.isEmpty(skinViewInfos)) {
			skinViewInfos.add(new Object[] { getTabHost().getId(),
					"inner_page_bg" });
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Main.activities.add(this);

		this.setContentView(R.layout.bottom_tab_tabhost);

		TabHost tabHost = this.getTabHost();

		// The local activity manager must be attached before adding tabs whose content is an
		// Intent.
		tabHost.setup(this.getLocalActivityManager());

		Intent intenthome = new Intent("cn.com.raldato.mobilebank.per.action.empty");
		tabHost.addTab(tabHost.newTabSpec("home")
				.setIndicator(createTabView("首页", R.drawable.bbar_2_03))
				.setContent(intenthome));

		// CouponsNearbyListActivity reads these extras: "CheckLoaction" in isLocationEnabled and
		// "nearby" in onCreate. The key spelling must match there.
		Intent intentNearToMe = new Intent("cn.com.raldato.mobilebank.per.action.coupons.nearby.list");
		Bundle bundleNeartoMe = new Bundle();
		bundleNeartoMe.putBoolean("CheckLoaction", true);
		bundleNeartoMe.putBoolean("nearby", true);
		intentNearToMe.putExtras(bundleNeartoMe);
		// 设置tab
		tabHost.addTab(tabHost.newTabSpec("coupon_nearby")
				.setIndicator(createTabView("附近优惠", R.drawable.tab_couponsnearby_02))
				.setContent(intentNearToMe));

		Intent intentcouponsearch = new Intent("cn.com.raldato.mobilebank.per.action.coupons.search");
		// 设置tab
		tabHost.addTab(tabHost.newTabSpec("coupon_search")
				.setIndicator(createTabView("找优惠", R.drawable.tab_couponsearch_01))
				.setContent(intentcouponsearch));

		// The "tag" extra must be present. The listener is registered after setCurrentTabByTag, so
		// the first selection does not call onTabChanged by itself; the branches below do it.
		String tag = this.getIntent().getExtras().getString("tag");

		tabHost.setCurrentTabByTag(tag);
		tabHost.setOnTabChangedListener(this);
		// "my_appointment" is none of the three tab tags, so onTabChanged only resets all icons
		// before scheduleRefresh runs. "home" highlights tab 0 and launches Main. Any other tag
		// goes to scheduleShow.
		if (tag.equals("my_appointment")) {
			onTabChanged(tag);
			this.scheduleRefresh();
		} else if (tag.equals("home")) {
			this.onTabChanged(tag);
		} else {
			this.scheduleShow();
		}

	}

	/**
	 * All icons are reset first so only the chosen tab looks selected. tabImages indexes 0 to 2
	 * follow the order the tabs were added.
	 */
	@Override
	public void onTabChanged(String tag) {

		((ImageView) this.tabImages.get(0)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_home));
		((ImageView) this.tabImages.get(1)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_couponsnearby_01));
		((ImageView) this.tabImages.get(2)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_couponsearch_01));

		// Highlighting ignores case, but the Main launch below uses equals, so only an exact
		// "home" starts Main.
		if (tag.equalsIgnoreCase("home")) {
			((ImageView) this.tabImages.get(0)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_home_s));
			this.moveIndicator(0);
		} else if (tag.equalsIgnoreCase("coupon_nearby")) {
			((ImageView) this.tabImages.get(1)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_couponsnearby_02));
			this.moveIndicator(1);
		} else if (tag.equalsIgnoreCase("coupon_search")) {
			((ImageView) this.tabImages.get(2)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_couponsearch_02));
			this.moveIndicator(2);
		}
		if (tag.equals("home")) {
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			startActivity(intent);
		}
	}
}
