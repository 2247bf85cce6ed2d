/*
 * Hosts one web fragment in this activity's container. The launching intent's "url" extra is
 * packed into a Bundle with a fixed title and two boolean flags. The fragment is then placed in
 * the container under the shared link-out tag.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.LinkOutWebFragment;

public class PreferenceCommercialTenantActivity extends BaseActivity {

	private String url = "";
	private LinkOutWebFragment linkOutFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tehuishnaghu;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		Intent intent = getIntent();
		// With no intent, url keeps its empty-string default. getStringExtra returns null when the
		// extra is absent, and that null is passed on to the fragment as is.
		if(intent != null)
		{
			url = intent.getStringExtra("url");
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
	 	 
		linkOutFragment=new LinkOutWebFragment();
		Bundle bundle=new Bundle();
		bundle.putBoolean("joincard", false);
		bundle.putBoolean("teHuiShangHu", true);
		bundle.putString("title", "特惠商户");
		bundle.putString("url", url);
		linkOutFragment.setArguments(bundle);
		
		// replace rather than add, so any fragment already in the container is swapped out instead
		// of stacked. No back-stack entry is recorded for this transaction.
		transaction.replace(R.id.tehuishanghu_container, linkOutFragment,AppConfig.LINK_OUT_FRAGMENT_TAG);
        transaction.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
