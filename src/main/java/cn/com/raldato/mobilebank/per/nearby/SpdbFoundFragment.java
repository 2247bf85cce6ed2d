/*
 * Hosts the nearby screen: a title bar with a back button and a banner slideshow above three radio
 * tabs and a child container. initViews picks the first tab from the application's network type
 * and fills the slideshow. initData then adds the title bar. Tab clicks swap in a new branch or
 * community child fragment, or open the merchant page in PreferenceCommercialTenantActivity. The
 * slideshow runs from onResume until onPause or onStop.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.PreferenceCommercialTenantActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.views.ADVSlideShowView;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

/**
 * 发现主页
 */
public class SpdbFoundFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	Context context;
	private LinearLayout titleBarLayout;
	private TitleBarView titleBar;
	private ADVSlideShowView slideShowView;
	private WeakReference<Context> contextRef;
	private LoadingDialog loadingDialog;
	private RadioButton merchantButton = null;
	private RadioButton nodeButton = null;
	private RadioButton communityButton = null;
	private HttpClient httpClient = null;
	private String pendingUrl = "";
	private Thread worker = null;
	private Runnable pendingTask = null;

	/**
	 * Message 0 shows the loading dialog, 2 hides it, and 1 does nothing.
	 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:// 耗时动作开始前
				if (null != loadingDialog) {
					loadingDialog.show();
				}
				break;
			case 1:// 耗时操作执行中的提示
				break;
			case 2:// 耗时动作执行完毕
				hideLoading();
				break;
			}
		}
	};

	public Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:

				break;
			case 1:

				break;
			case 2:
				break;
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.spdb_found_fragment;
	}

	@Override
	public void initViews() {
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
		slideShowView = (ADVSlideShowView) rootView.findViewById(R.id.slideshowView);
		titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		nodeButton = (RadioButton) rootView.findViewById(R.id.spdb_found_node_btn);
		communityButton = (RadioButton) rootView
				.findViewById(R.id.spdb_found_community_btn);

		merchantButton = (RadioButton) rootView
				.findViewById(R.id.spdb_found_merchant_btn);
		context = this.getActivity();
		// Runs after all three buttons are found, because it checks one of them and commits the
		// first child fragment.
		restoreSelectedTab();

		List<AdvBean> advs = new ArrayList<AdvBean>();
		// Only banners whose info type equals 1 are shown, and a null type throws. Without a
		// banner list the slideshow gets an empty list.
		if (AppConfig.bannerList != null) {
			int size = AppConfig.bannerList.getBanners().size();
			for (int i = 0; i < size; i++) {
				if (AppConfig.bannerList.getBanners().get(i).getInfoType()
						.equals("1")) {
					AdvBean adv = new AdvBean();
					adv.setAdvUrl(AppConfig.bannerList.getBanners().get(i)
							.getAddUrl());
					adv.setImageUrl(AppConfig.bannerList.getBanners().get(i)
							.getImgUrl());
					adv.setTitle(AppConfig.bannerList.getBanners().get(i)
							.getTitle());
					advs.add(adv);
				}
			}
			slideShowView.setAdverUrls(advs);
		} else {
			slideShowView.setAdverUrls(advs);
		}
		slideShowView.setFlag("found");
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void showChildFragment(Fragment fragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// A null argument falls back to a new branch list. replace drops the current child, so
		// each tab click starts a fresh fragment with none of the earlier state. commit is
		// asynchronous, so the child appears later.
		ft.replace(R.id.found_content, fragment == null ? new FoundNodeFragment()
						: fragment,
				AppConfig.fragmentTag);
		ft.commit();
	}

	@Override
	public void bindListeners() {
		merchantButton.setOnClickListener(this);
		nodeButton.setOnClickListener(this);
		communityButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Built here because initViews has already found titleBarLayout.
		titleBar = new TitleBarView(contextRef);
		titleBarLayout.addView(titleBar.inflateUnderlinedTitle());
		titleBar.setTitle("附近");
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setRightButton(null, "");
		titleBar.setLeftButtonAction(new BackClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the slideshow's own pending runnable so that it stops advancing; onResume starts
		// it again.
		slideShowView.removeCallbacks(slideShowView);
	}

	@Override
	public void onStop() {
		slideShowView.removeCallbacks(slideShowView);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		slideShowView.startSlide();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spdb_found_node_btn:// 附近网点
			// The other tabs are unchecked by hand before the child is swapped.
			merchantButton.setChecked(false);
			communityButton.setChecked(false);
			showChildFragment(new FoundNodeFragment());
			break;
		case R.id.spdb_found_community_btn:// 附近社区
			nodeButton.setChecked(false);
			merchantButton.setChecked(false);
			showChildFragment(new FoundCommunityFragment());
			break;
		case R.id.spdb_found_merchant_btn:// 优惠商户
			// The merchant tab does not replace the child; it opens a page and leaves its own
			// button unchecked.
			openUrl("https://merchant.example/shop/season/list.html");
			merchantButton.setChecked(false);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (worker != null) {
			worker.interrupt();
			mainHandler.removeCallbacks(worker);
			mainHandler.removeCallbacks(pendingTask);
			worker = null;
		}
		if (slideShowView != null) {
			slideShowView.removeCallbacks(slideShowView);
			slideShowView.destroyDrawingCache();
			slideShowView = null;
		}
		if (merchantButton != null) {
			merchantButton = null;
		}
		if (nodeButton != null) {
			nodeButton = null;
		}
		if (communityButton != null) {
			communityButton = null;
		}
		// The dialog is dismissed and dropped only while it is showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (titleBarLayout != null) {
			titleBarLayout = null;
		}
		if (titleBar != null) {
			titleBar = null;
		}
		if (context != null) {
			context = null;
		}
	}

	public void openUrl(String url) {
		Intent intent = new Intent(activity,
				PreferenceCommercialTenantActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * 恢复选中的Tab并显示对应页面
	 */
	public void restoreSelectedTab() {
		// Network type 0 starts on the branch list; any other value starts on the community list.
		if (MBApplication.getInstance().getNetworkType() == 0) {
			nodeButton.setChecked(true);
			merchantButton.setChecked(false);
			communityButton.setChecked(false);
			showChildFragment(new FoundNodeFragment());
		} else {
			nodeButton.setChecked(false);
			merchantButton.setChecked(false);
			communityButton.setChecked(true);
			showChildFragment(new FoundCommunityFragment());
		}
	}
}
