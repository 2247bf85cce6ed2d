/*
 * Hosts one CommunityListFragment: initViews hands the launching intent's extras to the fragment
 * as its arguments, and showFragment places it in R.id.community_listcontent under
 * AppConfig.COMMUNITY_LIST_TAG.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;

public class CommunityListActivity extends BaseActivity {
	private FragmentManager fragmentManager;
	@Override
	protected int getLayoutId() {
		return R.layout.community_list_activity_layout;
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		CommunityListFragment fragment = new CommunityListFragment();
		fragment.setArguments(bundle);
		
		showFragment(fragment);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
	}
	
	/**
	 * Pops one back-stack entry, if any, before replacing the container's fragment; this
	 * transaction is not added to the back stack, and a null fragment is replaced by a new
	 * CommunityListFragment with no arguments.
	 */
	public void showFragment(Fragment fragment){
		fragmentManager = getSupportFragmentManager();
		if(fragmentManager.getBackStackEntryCount() > 0){
			fragmentManager.popBackStackImmediate();
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if(fragment == null){
			fragment = new CommunityListFragment();
		}
		ft.replace(R.id.community_listcontent, fragment, AppConfig.COMMUNITY_LIST_TAG);
		ft.commit();
	}
	
}
