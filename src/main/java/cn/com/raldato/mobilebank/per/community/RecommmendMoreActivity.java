/*
 * Shows the more-recommendations screen. It has a title bar with a fixed title and back button,
 * and a MoreCommunityRecommendFragment that receives this activity's Intent extras, including any
 * VillId, as its arguments.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

public class RecommmendMoreActivity extends BaseActivity {

	private WeakReference<Context> contextRef = null;
	private FragmentManager fragmentManager;
	private TitleBarView titleBar;
	private String recommendTitle = "";

	@Override
	protected int getLayoutId() {
		return R.layout.community_more_recommend_activity_layout;
	}

	@Override
	protected void initViews() {
		contextRef = new WeakReference<Context>(this);

		// 准备顶部标题
		LinearLayout titleBarRoot = (LinearLayout) findViewById(R.id.title_bar_layout);

		titleBar = new TitleBarView(contextRef);
		titleBarRoot.addView(titleBar.inflateTitle());

		titleBar.setRightButton(null, null);
		titleBar.setTitle("热销产品");
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");

		titleBar.setLeftButtonAction(new RecommendMoreBackListener(
				RecommmendMoreActivity.this));
		// The extras bundle is handed over as is, so a missing VillId or null extras leaves the
		// fragment's villageId empty.
		Bundle bundle = getIntent().getExtras();
		MoreCommunityRecommendFragment fragment = new MoreCommunityRecommendFragment();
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
	 * Pops one back-stack entry synchronously if present, then replaces community_recommend_more
	 * with the fragment under AppConfig.CONTENT_FRAGMENT_TAG without adding to the back stack. A
	 * null argument becomes a fresh MoreCommunityRecommendFragment.
	 */
	public void showFragment(Fragment fragment) {

		fragmentManager = getSupportFragmentManager();

		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		}

		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (fragment == null) {
			fragment = new MoreCommunityRecommendFragment();
		}
		ft.replace(R.id.community_recommend_more, fragment, AppConfig.CONTENT_FRAGMENT_TAG);
		ft.commit();
	}
}
