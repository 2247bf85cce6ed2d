package cn.com.raldato.mobilebank.per.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.BBarActivity;
import cn.com.raldato.mobilebank.per.activity.SharkSetActivity;
import cn.com.raldato.mobilebank.per.views.MapWebView;

/**
 * 手机银行底部导航: 每个页签在同一个网页中打开对应的菜单页面
 */
public class NavigationState implements View.OnClickListener {

	private LinearLayout contentLayout;
	private Context context;
	private BBarActivity activity;
	private MapWebView pageView;

	public NavigationState(LinearLayout contentLayout, Context context, BBarActivity activity) {
		this.contentLayout = contentLayout;
		this.context = context;
		this.activity = activity;
	}

	/** 打开菜单页面, key为页面地址名, 为空时打开我的账户 */
	public MapWebView openPage(String key) {
		if (pageView == null) {
			pageView = new MapWebView(context, activity);
			contentLayout.addView(pageView.getView());
			pageView.setBackButton("返回", this);
		}
		pageView.loadPage(UrlConfig.getSecureUrl(TextUtils.isEmpty(key) ? "NORMAL_SYS_LINK_01_URL" : key), "手机银行");
		return pageView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mobile_tab01_btn || id == R.id.mobile_tab01_layout) {
			openPage("NORMAL_SYS_LINK_01_URL");
		} else if (id == R.id.mobile_tab02_btn || id == R.id.mobile_tab02_layout) {
			openPage("NORMAL_SYS_LINK_05_URL");
		} else if (id == R.id.mobilebank_shake) {
			activity.startActivity(new Intent(activity, SharkSetActivity.class));
		} else if (id == R.id.mobile_tab04_btn || id == R.id.mobile_tab04_layout) {
			openPage("NORMAL_SYS_LINK_04_URL");
		} else if (id == R.id.mobile_tab05_btn || id == R.id.mobile_tab05_layout) {
			openPage("NORMAL_SYS_LINK_06_URL");
		} else {
			handleBack();
		}
	}

	/** 网页已无可后退的页面时回到首页 */
	public void handleBack() {
		if (pageView != null && pageView.canGoBack()) {
			pageView.goBack();
		} else {
			activity.finish();
		}
	}
}
