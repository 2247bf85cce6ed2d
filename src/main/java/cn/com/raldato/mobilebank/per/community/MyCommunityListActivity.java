/*
 * Hosts a myCommunityListFragment that receives this activity's Intent extras as its arguments.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;

public class MyCommunityListActivity extends BaseActivity{
	private FragmentManager fragmentManager;
	@Override
	protected int getLayoutId() {
		return R.layout.mycommunity_list_activity_layout;
	}

	@Override
	protected void initViews() {
		Bundle bundle = getIntent().getExtras();
		myCommunityListFragment fragment = new  myCommunityListFragment();
		fragment.setArguments(bundle);
		showFragment(fragment);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListeners() {
		
	}
	
	/**
	 * Gets the support fragment manager and pops one back-stack entry at once if any exists. It
	 * then replaces the content of mycommunity_listcontent with the fragment under
	 * AppConfig.CONTENT_FRAGMENT_TAG, without adding the change to the back stack. A null argument
	 * is swapped for a new myCommunityListFragment.
	 */
	public void showFragment(Fragment fragment){
		
		fragmentManager = getSupportFragmentManager();
		
		if(fragmentManager.getBackStackEntryCount()>0){
			
			fragmentManager.popBackStackImmediate();
		}
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		if(fragment==null){
			
			fragment = new myCommunityListFragment();
		}
		ft.replace(R.id.mycommunity_listcontent,fragment,AppConfig.CONTENT_FRAGMENT_TAG);
		ft.commit();
		
	}

}
