/*
 * Tab host for the finance calculators, with a home tab, the deposit calculator and the loan
 * calculator, each loaded by intent action. The launching intent's "tag" extra picks the starting
 * tab. highlightTab swaps the tab icons to their selected variants, and onTabChanged keeps icon
 * and indicator in step with the selection. Choosing the home tab finishes this activity.
 */
package cn.com.raldato.mobilebank.per.activity.finance.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

/**
 * 
 * FinanceTabActivity<br/>
 * 专业理财函数计算器TabActivity
 * 
 */
@SuppressWarnings("deprecation")
public class FinanceTabActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {

	/**
	 * Resets all three icons to normal, then gives the chosen one its selected image; an index
	 * outside 0..2 leaves all three normal.
	 */
	private void highlightTab(int index) {

		// 获取tab控件的引用，并根据传入的参数设置被点击tab的图标
		ImageView tabImageView;

		tabImageView = (ImageView) tabImages.get(0);
		tabImageView.setImageResource(R.drawable.tab_home);

		tabImageView = (ImageView) tabImages.get(1);
		tabImageView.setImageResource(R.drawable.tab_ck);

		tabImageView = (ImageView) tabImages.get(2);
		tabImageView.setImageResource(R.drawable.tab_dk);

		if (index == 0) {
			tabImageView = (ImageView) tabImages.get(index);
			tabImageView.setImageResource(R.drawable.tab_home_s);
		} else if (index == 1) {
			tabImageView = (ImageView) tabImages.get(index);
			tabImageView.setImageResource(R.drawable.tab_ck_s);
		} else if (index == 2) {
			tabImageView = (ImageView) tabImages.get(index);
			tabImageView.setImageResource(R.drawable.tab_dk_s);
		}
	}

	@Override
	public final void prepareSkin() {

		// Adds the tab host background entry only while the list is empty, so repeated calls add
		// it once.
		if (!StringUtils.isNotEmpty(skinViewInfos)) {
			skinViewInfos.add(new Object[] {
					Integer.valueOf(getTabHost().getId()), "inner_page_bg" });
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Main.activityList.add(this);

		setContentView(R.layout.bottom_tab_tabhost);

		Bundle bundle = this.getIntent().getExtras();

		TabHost tabHost = getTabHost();

		// setup() 方法参数，本操作是必须调用的
		tabHost.setup(this.getLocalActivityManager());
		// 首页Tab
		tabHost.addTab(tabHost
				.newTabSpec("home")
				.setIndicator(createTabView("首页", R.drawable.tab_home))
				.setContent(new Intent("cn.com.raldato.mobilebank.per.action.empty")));


		// 存款计算器
		tabHost.addTab(tabHost
				.newTabSpec("finance_save")
				.setIndicator(createTabView("存款计算器", R.drawable.tab_ck_s))
				.setContent(
						new Intent(
								"cn.com.raldato.mobilebank.per.activity.finance.assistant.save")));

		// 贷款计算器
		tabHost.addTab(tabHost
				.newTabSpec("finance_loan")
				.setIndicator(createTabView("贷款计算器", R.drawable.tab_dk))
				.setContent(
						new Intent(
								"cn.com.raldato.mobilebank.per.activity.finance.assistant.loan")));

		// Needs extras with a "tag" of "home", "finance_save" or "finance_loan"; null extras throw
		// here.
		tabHost.setCurrentTabByTag(this.getIntent().getExtras()
				.getString("tag"));
		// Attached after the initial selection, so that selection does not call onTabChanged;
		// the icon for the selected tab is set here instead (scheduleShow moves the indicator).
		highlightTab(tabHost.getCurrentTab());
		tabHost.setOnTabChangedListener(this);

		scheduleShow();
	}

	@Override
	public void onTabChanged(String tab) {

		if (tab.equalsIgnoreCase("home")) {

			highlightTab(0);
			moveIndicator(0);
		} else if (tab.equalsIgnoreCase("finance_save")) {

			highlightTab(1);
			moveIndicator(1);
		} else if (tab.equalsIgnoreCase("finance_loan")) {

			highlightTab(2);
			moveIndicator(2);
		}

		// The home tab's content is only an empty action, so selecting it closes the calculators
		// instead of showing a page.
		if (tab.equals("home")) {
			this.finish();
		}

	}

}
