/*
 * Hosts the branch section's three tabs and swaps fragments into node_container. Application state
 * in MBApplication drives it. getTimeoutSeconds() equal to 1 selects the foreign-currency labels
 * and appointment URL; getRetryCount() names the tab to show at start; getLockCount() equal to 1
 * asks onResume to show that tab again. Tab clicks write the chosen tab back into getRetryCount
 * before switching, and the appointment tab first requires a logged-in UserSession.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.NearByActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.WebFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

/**
 * 网点主类
 *
 */
public class NodeBaseActivity extends BaseActivity implements
		FragmentManager.OnBackStackChangedListener, View.OnClickListener {

	private FragmentManager fragmentManager;
	private Context activityContext = null;
	String logTag = "QuickpassPayBaseActivity-->>";
	
	/** 网点首页 */
	private RadioButton indexTab = null;
	/** 网点查询  */
	RadioButton searchTab = null;
	/** 我的预约 */
	RadioButton appointmentTab = null;
	@Override
	protected int getLayoutId() {
		return R.layout.spdb_node_base_layout;
	}
	
	@Override
	protected void initViews() {
		activityContext = this;
		
		indexTab = (RadioButton) findViewById(R.id.spdb_node_selectort_tab_index);
		searchTab = (RadioButton) findViewById(R.id.spdb_node_selector_tab_search);
		appointmentTab = (RadioButton) findViewById(R.id.spdb_node_selector_tab_appointment);
		
		// The same flag that picks these labels also picks the appointment URL in showSelectedTab
		// and onClick.
		if(MBApplication.instance.getTimeoutSeconds() == 1){
			searchTab.setText("外币预约");
			appointmentTab.setText("我的预约");
		}else{
			searchTab.setText("网点查询");
			appointmentTab.setText("网点预约");
		}
	}

	@Override
	protected void initListeners() {
		indexTab.setOnClickListener(this);
		searchTab.setOnClickListener(this);
		appointmentTab.setOnClickListener(this);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A lock count of 1 re-shows the recorded tab and is then reset to 0, so each request
		// triggers this once.
		int retry = MBApplication.instance.getLockCount();
		if(retry == 1){
			showSelectedTab();
			MBApplication.instance.setLockCount(0);
		}
			
	}
	
	@Override
	protected void initData() {		
		showSelectedTab();	
	}

	/**
	 * shows the tab selected in the application state
	 */
	public void showSelectedTab(){
		// Case 0 opens NearByActivity and finishes this activity. Case 1 shows the search
		// fragment, case 2 shows the appointment web page, and case 3 shows the nearby list. Other
		// values change nothing.
		int selectedTab = MBApplication.instance.getRetryCount();
		switch(selectedTab){
		case 0:
			indexTab.setChecked(true);
			startActivity(new Intent(this,
					NearByActivity.class));
			NodeBaseActivity.this.finish();
			break;
		case 1:
			switchFragment(new NodeSearchFragment());			
			searchTab.setChecked(true);
			break;
		case 2:	
			WebFragment webFragment = new WebFragment();
			Bundle bundle = new Bundle();
			// A value of 0 loads bankReservQuery; any other value loads the foreign-currency page.
			if(MBApplication.instance.getTimeoutSeconds() == 0)
			{
				bundle.putString("url", UrlConfig.getSecureUrl("bankReservQuery"));// 预约的url
			}
			else
			{
				bundle.putString("url", UrlConfig.getSecureUrl("My_Foregin_Currency_URL"));// 预约的url
			}
			bundle.putString("title", "我的预约");
			webFragment.setArguments(bundle);
			
			switchFragment(webFragment);			
			appointmentTab.setChecked(true);
			break;
		case 3:						
			// Stored as 1 so that a later showSelectedTab opens the search fragment rather than
			// this list again.
			MBApplication.instance.setRetryCount(1);
			switchFragment(new FoundNodeNearbyListFragment());
			searchTab.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackStackChanged() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, false is returned without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// One back-stack entry is popped before the tab's fragment replaces the container.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
		}
		
		switch (v.getId()) {
		// 网点首页
		case R.id.spdb_node_selectort_tab_index:	
			finish();
			break;
		// 网点查询
		case R.id.spdb_node_selector_tab_search:
			MBApplication.instance.setRetryCount(1);
			ft.replace(R.id.node_container,
					new NodeSearchFragment(),
					"SpdbQuickGatheringFragment");
			ft.commit();			
			break;
		// 我的预约
		case R.id.spdb_node_selector_tab_appointment:
			// The tab is recorded before the login check, so it is stored even when the dialog is
			// shown instead.
			MBApplication.instance.setRetryCount(2);
			// 判断是否登录
			if (!UserSession.getInstance().isLoggedIn()) {
				new CustomDialog2.AlertDialogBuilder(activity)
						.setTitle("提示")
						.setMessage("您尚未登录示例金融集团移动客户端，是否现在登录?")
						.setPositiveButton("确定", new AppointmentLoginListener(this))
						.setNegativeButton("取消",new SwitchListModeListener(this))
						.create().show();
				// Leaves the transaction uncommitted, so the container keeps its current fragment
				// while the dialog is up.
				break;
			}
			WebFragment webFragment = new WebFragment();
			Bundle bundle = new Bundle();
			if(MBApplication.instance.getTimeoutSeconds() == 0)
			{
				bundle.putString("url", UrlConfig.getSecureUrl("bankReservQuery"));// 预约的url
			}
			else
			{
				bundle.putString("url", UrlConfig.getSecureUrl("My_Foregin_Currency_URL"));// 预约的url
			}
			bundle.putString("title", "我的预约");
			webFragment.setArguments(bundle);
			
			ft.replace(R.id.node_container,
					webFragment,					 
					"SpdbQuickPaymentFragment");
			ft.commit();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 用给定的fragment替换网点容器的内容
	 * @param fragment
	 */
	public void switchFragment(Fragment fragment) {
		// Pops one back-stack entry, falls back to NodeSearchFragment when given null, and always
		// uses AppConfig.NODE_FRAGMENT_TAG as the tag.
		fragmentManager = getSupportFragmentManager();
		if(fragmentManager.getBackStackEntryCount() > 0){
			fragmentManager.popBackStackImmediate();
		}
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment f = fragment;
		if (f == null) {
			f = new NodeSearchFragment();
		}
		ft.replace(R.id.node_container, f, AppConfig.NODE_FRAGMENT_TAG);
		ft.commit();
	}
	
}
