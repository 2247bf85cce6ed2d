/*
 * Builds a three-tab screen: a home tab, a nearby-branch search tab, and a my-appointment tab. Its
 * behaviour depends on the launching intent's extras "ismap", "tag", "businessType" and "range".
 * Which screen the appointment tab opens depends on whether SessionManager reports a logged-in
 * user. The "tag" extra selects the starting tab. Later tab changes swap each tab's icon between
 * its plain and highlighted drawable and move the indicator. Choosing home finishes this activity
 * and starts Main with Main.pendingSwitch raised.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

public class NodeBaseActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * Pairs the tab host's view id with the "inner_page_bg" skin key. This happens only when
	 * StringUtils.isEmpty reports skinViewInfos as not empty.
	 */
	@Override
	public final void prepareSkin() {
		if (!StringUtils.isEmpty(skinViewInfos)) {
			int viewId = getTabHost().getId();
			skinViewInfos.add(new Object[] { viewId, "inner_page_bg" });
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activityStack.add(this);
		setContentView(R.layout.bottom_tab_tabhost);

		Bundle bundle = getIntent().getExtras();
		String ismap = bundle.getString("ismap");
		TabHost tabHost = getTabHost();
		// TabHost needs setup with the LocalActivityManager before any tab whose content is an
		// Intent can be added.
		tabHost.setup(getLocalActivityManager());
		tabHost.addTab(tabHost
				.newTabSpec("home")
				.setIndicator(createTabView("首页", R.drawable.bbar_2_03))
				.setContent(
						new Intent("cn.com.raldato.mobilebank.per.action.empty")));
		Intent myappointIntent;
		// A user who is not logged in gets the native appointment action. A logged-in user gets
		// the common web view, loading the URL that UrlConfig gives for "bankReservQuery" under
		// the same tab title.
		if (!SessionManager.getInstance().isLoggedIn()) {
			myappointIntent = new Intent("cn.com.raldato.mobilebank.per.action.node.my.appointment");
		} else {
			myappointIntent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");

			Bundle bundles = new Bundle();
			bundles.putString("webUrl", UrlConfig.getUrl("bankReservQuery"));
			bundles.putString("title", "我的预约");
			myappointIntent.putExtras(bundles);
		}
		
		String tag = bundle.getString("tag");
		// Both branches build identical nearby intents and pass the same extras. Missing values
		// default to businessType 0 and range 5000. The branches differ only in icon pairs: the
		// _02 drawables are the highlighted forms onTabChanged uses, so whichever tab starts
		// selected shows its highlighted icon.
		if ("my_appointment".equals(tag)) {
			// My Appointment
			int businessType = bundle.getInt("businessType", 0);
			int range = bundle.getInt("range", 5000);
			
			Intent nearbyIntent;
			// Only an "ismap" value of exactly "2" picks the plain nearby action. Any other value,
			// including a missing one, picks the map action.
			if ("2".equals(ismap)) {
				nearbyIntent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby");				
			} else {
				nearbyIntent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby.map");
			}
			Bundle nearbyBundle = new Bundle();
			nearbyBundle.putBoolean("CheckLoaction", true);
			nearbyBundle.putInt("businessType", businessType);
			nearbyBundle.putInt("range", range);
			nearbyIntent.putExtras(nearbyBundle);
			
			tabHost.addTab(tabHost
					.newTabSpec("node_nearby")
					.setIndicator(createTabView("网点查询",R.drawable.tab_nodenearby_01))
					.setContent(nearbyIntent));
			tabHost.addTab(tabHost
					.newTabSpec("my_appointment")
					.setIndicator(createTabView("我的预约",R.drawable.tab_hj_02))
					.setContent(myappointIntent));
		} else {
			int businessType = bundle.getInt("businessType", 0);
			int range = bundle.getInt("range", 5000);

			Intent nearbyIntent;
			if ("2".equals(ismap)) {
				nearbyIntent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby");				
			} else {
				nearbyIntent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby.map");
			}
			Bundle nearbyBundle = new Bundle();
			nearbyBundle.putBoolean("CheckLoaction", true);
			nearbyBundle.putInt("businessType", businessType);
			nearbyBundle.putInt("range", range);
			nearbyIntent.putExtras(nearbyBundle);
			
			tabHost.addTab(tabHost
					.newTabSpec("node_nearby")
					.setIndicator(createTabView("网点查询",R.drawable.tab_nodenearby_02))
					.setContent(nearbyIntent));
			tabHost.addTab(tabHost
					.newTabSpec("my_appointment")
					.setIndicator(createTabView("我的预约",R.drawable.tab_hj_01))
					.setContent(myappointIntent));
		}

		if (getIntent().getExtras() != null) {
			if (tag.trim().length() > 0){
				tabHost.setCurrentTabByTag(tag);
			}
		}
		tabHost.setCurrentTabByTag(tag);
		// The listener is attached after the starting tab is chosen, so that choice does not run
		// onTabChanged and cannot trigger the home redirect. This is why the indicator is
		// positioned by hand just below.
		tabHost.setOnTabChangedListener(this);
		
		if (tag.equals("my_appointment")) {
			this.moveIndicator(2);
		} else {
			scheduleShow();
		}
	}

	/**
	 * Icons are indexed 0 for home, 1 for node_nearby and 2 for my_appointment, matching
	 * moveIndicator's positions. All three are first reset to their plain drawables, then only the
	 * selected one is highlighted. Any tab id other than home or node_nearby falls to index 2.
	 */
	@Override
	public void onTabChanged(String tabId) {
		//修改选中效果后的icon
		((ImageView) tabImages.get(0)).setImageDrawable(getResources().getDrawable(R.drawable.tab_home));
		((ImageView) tabImages.get(1)).setImageDrawable(getResources().getDrawable(R.drawable.tab_nodenearby_01));
		((ImageView) tabImages.get(2)).setImageDrawable(getResources().getDrawable(R.drawable.tab_hj_01));
		
		if (tabId.equalsIgnoreCase("home")) {
			((ImageView) tabImages.get(0)).setImageDrawable(getResources().getDrawable(
							R.drawable.tab_home_s));
			moveIndicator(0);
		} else if (tabId.equalsIgnoreCase("node_nearby")) {
			((ImageView) tabImages.get(1)).setImageDrawable(getResources().getDrawable(
							R.drawable.tab_nodenearby_02));
			moveIndicator(1);
		} else {
			((ImageView) tabImages.get(2)).setImageDrawable(getResources().getDrawable(
							R.drawable.tab_hj_02));
			moveIndicator(2);
		}

		// Main.pendingSwitch is set before this activity finishes and Main is started, so Main can
		// see the flag when it runs.
		if (tabId.equals("home")) {
			Main.pendingSwitch = true;
			finish();
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			startActivity(intent);
		}
	}
}
