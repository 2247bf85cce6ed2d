/*
 * Two-tab page: a "home" tab with an empty-action intent and a "market" tab that opens the common
 * web view with a title and a web address in its extras. The "tag" extra chooses the starting tab.
 * Choosing home resets both tab icons, marks home as selected, moves the indicator and then
 * finishes the activity. The change listener is set only after the starting tab is chosen, so
 * starting with the "home" tag does not close the page at once.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.views.SelfTabActivity;

/**
 * 移动商城页面
 */

public class StoreActivity extends SelfTabActivity implements
		TabHost.OnTabChangeListener {
	// 按钮选择状态图片替换回调处理
	@Override
	public void onTabChanged(String tag) {	
		// 将两个按钮图片设为非选中状态
		((ImageView) tabImages.get(0)).setImageDrawable(getResources()
				.getDrawable(R.drawable.tab_home));
		((ImageView) tabImages.get(1)).setImageDrawable(getResources()
				.getDrawable(R.drawable.spdb_store_n));
		//首页选中
		if (tag.equalsIgnoreCase("home")) {
			((ImageView) tabImages.get(0)).setImageDrawable(getResources()
					.getDrawable(R.drawable.tab_home_s));
			// The icon and indicator react to "home" in any letter case, but only the exact
			// lowercase tag closes the page below.
			moveIndicator(0);
		}
		// 选中首页时关闭本页面
		if (tag.equals("home")) {
			StoreActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将本activity放到list里，以便以后销毁
		Main.activities.add(this);
		// 设置为当前界面
		setContentView(R.layout.bottom_tab_tabhost);
		// 初始化各控件的皮肤
		this.applySkin();
		//首页
        TabHost tabHost = this.getTabHost();
        // The local activity manager is passed because the tab contents are intents that start
        // activities inside the tabs.
        tabHost.setup(this.getLocalActivityManager());
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator(this.createTabView("首页", R.drawable.bbar_2_03))
				.setContent(new Intent("cn.com.raldato.mobilebank.per.action.empty")));
		//移动商城
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
		Bundle bundle = new Bundle();
		bundle.putString("title", "移动商城");
		bundle.putString("webUrl", "http://mall.example");
		intent.putExtras(bundle);
		tabHost.addTab(tabHost.newTabSpec("market")
				.setIndicator(this.createTabView("移动商城",
				R.drawable.spdb_store_s)).setContent(intent));
		// 按传入的tag设定当前页签
		 Intent _intent = getIntent();
		 Bundle extra = _intent.getExtras(); 
		 if (extra!=null){
			 String strTab = extra.getString("tag");
			 if (strTab!=null && strTab.trim().length()>0)
			 {
				 // Only a tag that is non-blank after trimming is applied; otherwise the first
				 // added tab, home, stays current.
				 tabHost.setCurrentTabByTag(strTab);
			 }
		 }
		//按钮选中监听
		tabHost.setOnTabChangedListener(this);
		this.scheduleShow();
	}

	@Override
	public final void prepareSkin() {
		// Pairs the tab host id with the inner_page_bg skin key, and only when StringUtils.isEmpty
		// reports the list as not empty.
		if (!StringUtils.isEmpty(skinViewInfos)) {
			skinViewInfos.add(new Object[] { this.getTabHost().getId(),
					"inner_page_bg" });
		}
	}
}
