/*
 * Hosts a three-tab bottom bar for the quick-pass screens: a home tab whose content is an empty
 * action, then a collect tab and a pay tab, each filled by an intent-started activity. onCreate
 * builds the tabs, picks the starting tab from the launching intent's "tag" extra, and only then
 * registers itself as the tab listener. onTabChanged swaps the icons and moves the indicator.
 * Choosing home finishes every activity recorded in Main.openActivities and then starts the main
 * screen.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.BBarActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;


public class QuickpassPayBaseActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {
	/**
	 * Static, so it is shared by every instance; it sets the home tab's label and decides whether
	 * leaving through home opens Main or BBarActivity.
	 */
	public static boolean isMobileBank = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recorded so that choosing the home tab later finishes this activity along with the other
		// recorded ones.
		Main.openActivities.add(this);
		setContentView(R.layout.bottom_tab_tabhost);
		TabHost tabLayout = (TabHost) this.findViewById(android.R.id.tabhost);
		tabLayout.setBackgroundDrawable(null);
		Bundle bundle = this.getIntent().getExtras();
		TabHost host = getTabHost();
		host.setup(getLocalActivityManager());

		Intent itHome = null;
		// Both branches load the same empty action; only the home tab's label differs.
		if (isMobileBank) {
			itHome = new Intent("cn.com.raldato.mobilebank.per.action.empty");
			host.addTab(host
					.newTabSpec("home")
					.setIndicator(createTabView("首页", R.drawable.tab_home))
					.setContent(itHome));
		} else {
			itHome = new Intent("cn.com.raldato.mobilebank.per.action.empty");
			host.addTab(host
					.newTabSpec("home")
					.setIndicator(createTabView("移动银行", R.drawable.tab_home))
					.setContent(itHome));
		}

		Intent itQuickPassPayFee = new Intent(
				"cn.com.raldato.mobilebank.per.action.quickpass.pay.activity");
        // Null when the activity was started without extras; a non-blank value should be one of
        // the three tags added below.
        String tag = bundle != null ? bundle.getString("tag") : null;
		host.addTab(host
				.newTabSpec("quickpass_pay")
				.setIndicator(createTabView("收款", R.drawable.pay_tab_collect02))
				.setContent(
                        new Intent(
                                "cn.com.raldato.mobilebank.per.action.quickpass.payfee")));

		host.addTab(host
				.newTabSpec("quickpass_payfee")
				.setIndicator(createTabView("付款", R.drawable.pay_tab_pay01))
				.setContent(itQuickPassPayFee));

		if (this.getIntent().getExtras() != null) {
			if (tag != null && tag.trim().length() > 0) {
				host.setCurrentTabByTag(tag);
			}
		}

        host.setCurrentTabByTag(tag);
		// The listener is set only after the starting tab is chosen, so that choice does not run
		// onTabChanged, whose home branch would finish every recorded activity.
		host.setOnTabChangedListener(this);
		scheduleShow();
	}

	@Override
	public final void prepareSkin() {
		// Adds the tab host's view id with the skin key inner_page_bg to skinViewInfos, but only
		// when StringUtils.isEmpty reports the list as not empty.
		if (!StringUtils.isEmpty(skinViewInfos)) {
			skinViewInfos.add(new Object[] { getTabHost().getId(),
					"inner_page_bg" });
		}
	}

	@Override
	public void onTabChanged(String tag) {
		// Icons are read by position 0, 1 and 2, matching the order in which the home,
		// quickpass_pay and quickpass_payfee tabs were added; all three are reset to their
		// unselected images first.
		ImageView tabImage = (ImageView) tabImages.get(0);
		tabImage.setImageDrawable(getResources().getDrawable(R.drawable.tab_home));
		tabImage = (ImageView) tabImages.get(1);
		tabImage.setImageDrawable(getResources().getDrawable(
				R.drawable.pay_tab_collect01));
		tabImage = (ImageView) tabImages.get(2);
		tabImage.setImageDrawable(getResources().getDrawable(
				R.drawable.pay_tab_pay01));
		if (tag.equalsIgnoreCase("home")) {
			tabImage = (ImageView) tabImages.get(0);
			tabImage.setImageDrawable(getResources().getDrawable(
					R.drawable.tab_home_s));
			moveIndicator(0);
		} else if (tag.equalsIgnoreCase("quickpass_pay")) {
			tabImage = (ImageView) tabImages.get(1);
			tabImage.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_tab_collect02));
			moveIndicator(1);
		} else if (tag.equalsIgnoreCase("quickpass_payfee")) {
			tabImage = (ImageView) tabImages.get(2);
			tabImage.setImageDrawable(getResources().getDrawable(
					R.drawable.pay_tab_pay02));
			moveIndicator(2);
		}

		// The icon matching above ignores case, but navigation happens only for the exact tag
		// "home"; the static isMobileBank then sets Main.pendingSwitch and picks the target
		// screen.
		if (tag.equals("home")) {
			if (isMobileBank) {
				Main.pendingSwitch = true;

				// The list includes this activity, so the whole quick-pass stack closes before the
				// next screen starts.
				for (Activity a : Main.openActivities) {
					a.finish();
				}
				Intent itMain = new Intent();
				itMain.setClass(QuickpassPayBaseActivity.this, Main.class);
				QuickpassPayBaseActivity.this.startActivity(itMain);
			} else {
				Main.pendingSwitch = false;

				for (Activity a : Main.openActivities) {
					a.finish();
				}
				Intent itMain = new Intent();
				itMain.setClass(QuickpassPayBaseActivity.this,
						BBarActivity.class);
				QuickpassPayBaseActivity.this.startActivity(itMain);
			}
		}
	}
}
