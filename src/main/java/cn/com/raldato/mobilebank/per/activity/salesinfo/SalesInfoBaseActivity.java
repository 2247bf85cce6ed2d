/*
 * Hosts three tabs: a home tab, the sales-news list and the announcement list, each started by an
 * intent action inside the TabHost. onCreate builds the tabs, picks the start tab from an optional
 * "tag" extra and only then registers itself as the change listener. onTabChanged resets all three
 * tab icons, highlights the chosen one and moves the indicator. Choosing the home tab finishes
 * this activity. tabImages is indexed 0 to 2 in the order the tabs are added.
 */
package cn.com.raldato.mobilebank.per.activity.salesinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

/**
 * 优惠快讯的Tab页
 */
@SuppressWarnings("deprecation")
public class SalesInfoBaseActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {
	@Override
	public final void prepareSkin() {
		// The background entry is added only when StringUtils.isEmpty reports skinViewInfos as
		// non-empty. The entry pairs the tab host id with a skin key.
		if (!StringUtils.isEmpty(skinViewInfos)) {
			skinViewInfos.add(new Object[] { getTabHost().getId(),
					"inner_page_bg" });
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		setContentView(R.layout.bottom_tab_tabhost);

		TabHost tabHost = getTabHost();

		// setup with the local activity manager must run before addTab, because the content of
		// each tab is an intent that starts an activity.
		tabHost.setup(getLocalActivityManager());
		tabHost.addTab(tabHost
				.newTabSpec("home")
				.setIndicator(
						createTabView("\u9996\u9875",
								R.drawable.bbar_2_03))
				.setContent(
						new Intent("cn.com.raldato.mobilebank.per.action.empty")));
		tabHost.addTab(tabHost
				.newTabSpec("sales_news")
				.setIndicator(
						createTabView(
								"\u4f18\u60e0\u5feb\u8baf",
								R.drawable.tab_salesinfo_02))
				.setContent(
						new Intent("cn.com.raldato.mobilebank.per.action.salesinfolist")));
		tabHost.addTab(tabHost
				.newTabSpec("newest_announcements")
				.setIndicator(
						createTabView(
								"\u672c\u884c\u516c\u544a",
								R.drawable.tab_zuixingonggao_01))
				.setContent(
						new Intent(
								"cn.com.raldato.mobilebank.per.action.newestannouncementlist")));
		// 根据传入的tag选择初始Tab
		if (this.getIntent().getExtras() != null) {
			// A missing or blank tag keeps the first tab selected.
			String tag = getIntent().getExtras().getString("tag");
			if (tag != null && tag.trim().length() > 0) {
				// The tag must match "home", "sales_news" or "newest_announcements". Any other tag
				// leaves the first tab selected.
				tabHost.setCurrentTabByTag(tag);
			}
		}
		// The listener is registered after the start tab is chosen, so that first selection does
		// not run onTabChanged.
		tabHost.setOnTabChangedListener(this);
		scheduleShow();

	}

	@Override
	public void onTabChanged(String tag) {
		((ImageView) tabImages.get(0)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_home));
		((ImageView) tabImages.get(1)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_salesinfo_01));
		((ImageView) tabImages.get(2)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_zuixingonggao_01));

		// These checks ignore case, but the finish check below uses equals, so only an exact
		// "home" closes the activity.
		if (tag.equalsIgnoreCase("home")) {
			((ImageView) tabImages.get(0)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_home_s));
			moveIndicator(0);
		} else if (tag.equalsIgnoreCase("sales_news")) {
			((ImageView) tabImages.get(1)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_salesinfo_02));
			moveIndicator(1);
		} else if (tag.equalsIgnoreCase("newest_announcements")) {
			((ImageView) tabImages.get(2)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_zuixingonggao_02));
			moveIndicator(2);
		}
		if (tag.equals("home")) {
			this.finish();
		}
	}
}
