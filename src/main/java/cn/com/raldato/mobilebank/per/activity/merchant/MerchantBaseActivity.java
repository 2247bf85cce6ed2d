/*
 * Hosts a two-tab bottom bar: a home tab and a merchant search tab that holds either the nearby
 * list or the map screen. onCreate reads the launching extras to choose list or map, then passes
 * the business type and range on with location checking turned on. It selects the tab named by the
 * tag extra. onTabChanged keeps the tab icons and indicator in step with the selection, and
 * picking the home tab closes the host.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

public class MerchantBaseActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(MerchantBaseActivity.this);
		setContentView(R.layout.bottom_tab_tabhost);
		Intent intent = null;
		final Bundle bundle = this.getIntent().getExtras();
		// Extras must be present, since getString is called on the bundle without a null check.
		String ismap = bundle.getString("ismap");
		TabHost tabHost = getTabHost();
		tabHost.setup(this.getLocalActivityManager());
		//首页
		String tabtag = "home";
		intent = new Intent("cn.com.raldato.mobilebank.per.action.empty");
		tabHost.addTab(tabHost.newTabSpec(tabtag).setIndicator(this.createTabView("首页", R.drawable.bbar_2_03)).setContent(intent));
		//商户查询
		tabtag = "merchant_nearby";
		// "2" picks the list; any other value, including none, picks the map.
		if ("2".equals(ismap)) {
			intent = new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby.list");
		} else {
			intent = new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby.map");
		}
		int businessType = bundle.getInt("businessType", 0);
		// Defaults are business type 0 and range 5000 when the caller gives none.
		int range = bundle.getInt("range", 5000);
		
		Bundle extras = new Bundle();
		extras.putBoolean("CheckLoaction", true);
		extras.putBoolean("nearby", true);
		extras.putInt("businessType", businessType);
		extras.putInt("range", range);
		intent.putExtras(extras);
		tabHost.addTab(tabHost.newTabSpec(tabtag)
				.setIndicator(this.createTabView("商户查询", R.drawable.tab_merchantnearby_02))
				.setContent(intent));
		
		if (getIntent().getExtras()!=null) {
			String tag = getIntent().getExtras().getString("tag");
			if (tag != null && tag.trim().length() > 0) {
				tabHost.setCurrentTabByTag(tag);
			}

		}
		tabHost.setCurrentTabByTag(getIntent().getExtras().getString("tag"));
		tabHost.setOnTabChangedListener(this);
		scheduleShow();
	}

	/**
	 * Resets both icons to their unselected drawables, then highlights only the chosen tab;
	 * tabImages index 0 is home and 1 is merchant search, matching the order the tabs were added.
	 */
	@Override
	public void onTabChanged(String tabId) {
		((ImageView) this.tabImages.get(0)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_home));
		((ImageView) this.tabImages.get(1)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_merchantnearby_01));
		
		if (tabId.equalsIgnoreCase("home")) {
			((ImageView) this.tabImages.get(0)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_home_s));
			this.moveIndicator(0);
		} else if (tabId.equalsIgnoreCase("merchant_nearby")) {
			((ImageView) this.tabImages.get(1)).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_merchantnearby_02));
			this.moveIndicator(1);
		}
		// Choosing home finishes this host, returning to the activity below it.
		if (tabId.equals("home")){
			finish();
		}
	}

	@Override
	public final void prepareSkin() {
		// Registers the tab host view with the inner_page_bg skin key.
		if (!StringUtils.isNull(skinViewInfos)) {
			skinViewInfos.add(new Object[] {
					Integer.valueOf(getTabHost().getId()), "inner_page_bg" });
		}
	}

}
