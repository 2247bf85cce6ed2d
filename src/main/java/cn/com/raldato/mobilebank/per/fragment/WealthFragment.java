/*
 * Shows the wealth web page in a WebView under a custom title bar. The WebView is wired to three
 * JavaScript bridge objects and loads either a URL passed in the fragment arguments or the
 * configured wealth URL. isWealthPage checks the WebView's current URL against two paths, and the
 * bottom menu bar is shown or hidden by that result, with the container's bottom margin changed to
 * match. The other methods show the exit and account dialogs and, depending on the session's
 * mobile number value, send requests whose replies go to separate callback classes.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CWebProxyBridge;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.plugin.MsgClientJsImpl;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.ChangeTypePopupWindow;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.web.WebViewSetup;

import java.lang.ref.WeakReference;

public class WealthFragment extends BaseFragment {

	/**
	 * 提供顶部标题栏
	 */
	public interface TitleBarProvider {
		TitleBarView getTitleBar();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.first_fragment_layout;
	}

	private WebView webView;
	Activity activity;
	/* 弹出的切换画面的布局 */
	ChangeTypePopupWindow popupWindow;
	/* 顶部标题栏控件 */
	TitleBarView titleBar;
	/* 标题栏布局组件 */
	LinearLayout titleBarLayout;
	/** 左按钮 */
	private Button leftButton;
	LoadingDialog loadingDialog;
	private Animation pushOutAnimation;
	/** 界面WebView的标题 */
	private String wealthTitle = "财富";
	private String wealthUrl = UrlConfig.getSecureUrl("SPDB_WEALTH_URL").replace(
			"@APPVERSION", AppConfig.appVersion);

	SysClientJsImpl sysJsBridge = null;
	private MsgClientJsImpl msgJsBridge = null;
	private CWebProxyBridge proxyBridge = null;
	private boolean titleShown = true;
	// 传入的url是否尚未使用
	private boolean urlConsumed = true;
	// 侧滑菜单控件
	LinearLayout privilegeLayout;
	LinearLayout scanLayout;
	LinearLayout payLayout;
	TextView gradeView;
	CustomDialog2.AlertDialogBuilder dialogBuilder;
	CustomDialog2 noNetworkDialog;
	CustomDialog2 exitDialog;
	CustomDialog2 noAccountDialog;
	int retryCount;
	String loginType;

	@Override
	public void initViews() {
		activity = getActivity();
		// 其它控件初始化
	    titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		// titleBarLayout must be found before createTitleBar, which clears and refills it; the
		// popupWindow built there also uses the activity set just above.
		createTitleBar();
		webView = (WebView) rootView.findViewById(R.id.webview);
		// Looked up in the host activity's layout, not this fragment's rootView, so each is null
		// if the activity layout lacks that id.
		privilegeLayout = (LinearLayout) getActivity().findViewById(R.id.my_privilege);
		scanLayout = (LinearLayout) getActivity().findViewById(R.id.pufa_scan);
		payLayout = (LinearLayout) getActivity().findViewById(R.id.ll_spdb_pay);
		gradeView = (TextView) getActivity().findViewById(R.id.slide_grade);
	}

	/**
	 * 初始化标题栏的各个控件
	 * 
	 * @return 标题栏
	 */
	final TitleBarView createTitleBar() {
		titleBar = new TitleBarView(new WeakReference<Context>(getActivity())
		);
		// Existing children are removed first, so calling createTitleBar again replaces the bar
		// instead of stacking a second one.
		titleBarLayout.removeAllViewsInLayout();
		titleBarLayout.addView(titleBar.getView());
		// A stored loginType of "0", or none, picks the first title background; any other value
		// picks the second.
		loginType = PreferenceHelper.getStringOrDefault("loginType", "0");
		// 两种登录标题显示方式不同
		if(TextUtils.equals(loginType, "0"))
			titleBar.setTitle(R.drawable.spdb_title_bg_2,"");
		else
			titleBar.setTitle(R.drawable.spdb_title_zx_bg_2,"");
		
		titleBar.setLeftButton(null, null);
		titleBar.setRightButton(R.drawable.spdb_right_title_img, "");

		// 右侧按钮的配置
		titleBar.setRightAction(new WealthDrawerClickListener(this));
		// 左侧按钮配置
		leftButton = titleBar.getLeftButton();
		// 初始化弹出的切换画面的布局
		popupWindow = new ChangeTypePopupWindow(activity,
				ScreenUtils.getScreenWidth(activity),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// 标题栏点击事件
		popupWindow.setOnSelectListener(new WealthTabListener(this));

		titleBar.setTitleTextAction(new WealthToggleClickListener(this));

		return titleBar;
	}

	@Override
	public void bindListeners() {
		webView.setOnTouchListener(new WealthScrollListener(this));
	}

	@Override
	public void initData() {
		// 初始化JS对象
		sysJsBridge = new SysClientJsImpl(hostActivity, webView, titleBar,
				titleBarLayout, titleShown, new WealthTitleBarProvider(this));
		msgJsBridge = new MsgClientJsImpl(hostActivity, webView);
		proxyBridge = new CWebProxyBridge(hostActivity, webView);

		// 添加JS对象
		WebViewSetup setup = new WebViewSetup();
		setup.setupWebView(webView, hostActivity, sysJsBridge,
				msgJsBridge, proxyBridge, MBApplication.cookies,
				wealthUrl);

		webView.setOnKeyListener(new WealthBackKeyListener(this));

		String targetUrl = null;
		Bundle bundle = getArguments();
		// 判断传过来的url是否存在，且是否尚未使用
		if (bundle != null && bundle.containsKey("url") && urlConsumed) {
			// The argument URL is used at most once per instance: urlConsumed starts true and is
			// set false here, so a later initData on the same fragment loads wealthUrl instead.
			targetUrl = bundle.getString("url");
			urlConsumed = false;
		}
		// 加载URL
		if (!TextUtils.isEmpty(targetUrl)) {
			webView.loadUrl(targetUrl);
		}else{
			webView.loadUrl(wealthUrl);
		}
	}
	
	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		super.setMenuVisibility(isVisibleToUser);
		// getView() is null before the view exists and after it is destroyed. Otherwise the whole
		// fragment view is set to GONE while it is not visible to the user.
		if (getView() != null) {
			getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The bottom bar and red-dot sync apply only while a wealth page is showing, and
		// hostActivity must be a MainActivity for the cast to succeed.
		if(isWealthPage()) {
			showBottomBar();
			// 同步标题栏红点状态
			((MainActivity) hostActivity).setRedDotVisible(titleBar.hasUnreadRedDot());
			titleBar.updateRedDot();
		}
	}

	final void showBottomBar() {
		LinearLayout mRootView = (LinearLayout) this.getActivity()
				.findViewById(R.id.index_container);
		RadioGroup menuView = (RadioGroup) this.getActivity().findViewById(
				R.id.main_radio);
		// Acts only when the bar is hidden, so repeated calls leave the layout alone. The
		// container then gets a 55dp bottom margin, converted by ScreenUtils.dip2px, to make room
		// for the bar.
		if (menuView.getVisibility() == View.GONE) {
			menuView.setVisibility(View.VISIBLE);
			// 显示菜单时，相应修改主页面的底边距
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					mRootView.getLayoutParams());
			layoutParams.setMargins(0, 0, 0,
					ScreenUtils.dip2px(hostActivity, 55.0F));
			mRootView.setLayoutParams(layoutParams);
			mRootView.requestLayout();
		}
	}

	public void showExitDialog() {
		String exitMsg = "";
		String loginType = PreferenceHelper.getString("loginType");
		// Only a stored loginType of "1" selects the first message; any other or missing value
		// gets the second. A new dialog is built on every call.
		if (TextUtils.equals(loginType, "1")) {
			exitMsg = "您是否确定退出浦发直销银行?";
		} else {
			exitMsg = "您是否确定退出浦发手机银行?";
		}
		dialogBuilder = new CustomDialog2.AlertDialogBuilder(hostActivity);
		dialogBuilder.setTitle("提示").setMessage(exitMsg)
				.setPositiveButton("确定", new WealthLogoutDialogListener(this))
				.setNegativeButton("取消", new WealthDialogCancelListener(this));
		exitDialog = dialogBuilder.create();
		exitDialog.show();
	}

	final void hideBottomBar() {
		// Mirror of showBottomBar: it acts only off the wealth pages and only while the bar is
		// visible. It slides the bar out with the loaded animation, hides it, and sets the
		// container's bottom margin to zero.
		if (!isWealthPage()) {
			LinearLayout mRootView = (LinearLayout) getActivity()
					.findViewById(R.id.index_container);
			RadioGroup menuView = (RadioGroup) getActivity().findViewById(
					R.id.main_radio);
			// 收起菜单时，相应修改主页面的底边距
			pushOutAnimation = AnimationUtils.loadAnimation(hostActivity,
					R.anim.push_buttom_out_webview);
			if (menuView != null && menuView.getVisibility() == View.VISIBLE) {
				menuView.startAnimation(pushOutAnimation);
				menuView.setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						mRootView.getLayoutParams());
				layoutParams.setMargins(0, 0, 0, 0);
				mRootView.setLayoutParams(layoutParams);
				mRootView.requestLayout();
			}
		}
	}

	final boolean isWealthPage() {
		boolean flag = false;
		if (webView != null) {
			String url = webView.getUrl();
			// True when the URL contains either of the two paths; a null WebView or an empty URL
			// gives false.
			if (!TextUtils.isEmpty(url)
					&& (url.contains("/appNew/CFSY/menuwealth.jsp") || url
							.contains("/appNew/CFSY/morewealthproduct.jsp"))) {
				flag = true;
			}
		}

		return flag;
	}

	private void showLoading(String message) {
		// Each call creates a new dialog and overwrites the field, so dismissLoading closes only
		// the most recent one.
		loadingDialog = new LoadingDialog(new WeakReference<Context>(
				getActivity()));
		loadingDialog.setTipText(message);
		loadingDialog.show();
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected void backToWealth() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// With a null name and POP_BACK_STACK_INCLUSIVE, popBackStack queues a pop of every entry.
		// If the count still shows entries, popBackStackImmediate runs the pending operations and
		// pops at once.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		if (fm.getBackStackEntryCount() > 0)
			fm.popBackStackImmediate();
		// The transaction begun before the pops is committed only after the new WealthFragment
		// replaces whatever is in index_container under AppConfig.wealthFragmentTag.
		WealthFragment wealthFragment = new WealthFragment();
		MBApplication.instance.setUnreadCount(1);
		transaction.replace(R.id.index_container, wealthFragment, AppConfig.wealthFragmentTag);
		transaction.commit();
	}

	void checkAccountState(UserSession userSession) {
		// A value of "2" only shows the information dialog, and any other value starts
		// requestPeracc. getMobileNo() must not return null, because equals is called on it.
		if (userSession.getMobileNo().equals("2")) {
			CustomDialog2.AlertDialogBuilder dialogBuilder = new CustomDialog2.AlertDialogBuilder(
					hostActivity);
			dialogBuilder
					.setTitle(R.string.show_no_icon_title)
					.setMessage(R.string.show_no_peracc_message)
					.setPositiveButton("确定",
							new WealthDismissDialogListener(this));
			noAccountDialog = dialogBuilder.create();
			noAccountDialog.show();
		} else {
			requestPeracc();
		}
	}

	private void requestPeracc() {
		// Sends an empty body to LOGIN_TOPERACC_URL; WealthLoginCallback receives this fragment
		// and String.class.
		showLoading("加载中...");
		HttpRequester.send(HttpClientProvider.getClient(hostActivity), hostActivity,
				UrlConfig.getSecureUrl("LOGIN_TOPERACC_URL"), "",
				new WealthLoginCallback(this,String.class));
	}

	void checkNetAccount(UserSession userSession) {
		// Values "2", "3" and "4" send an empty-body request to LOGIN_TONETACC_URL, handled by
		// WealthMainLoginCallback. Every other value shows a dialog whose confirm button goes to
		// OpenIdCardClickListener and whose cancel button goes to DismissWealthDialogListener.
		if ((!(userSession.getMobileNo().equals("2")
				|| userSession.getMobileNo().equals("3") || userSession
				.getMobileNo().equals("4")))) {
			CustomDialog2.AlertDialogBuilder dialogBuilder = new CustomDialog2.AlertDialogBuilder(
					hostActivity);
			dialogBuilder.setTitle(R.string.show_no_icon_title)
					.setMessage(R.string.show_no_network_message)
					.setNegativeButton("取消", new DismissWealthDialogListener(this))
					.setPositiveButton("确定", new OpenIdCardClickListener(this));
			noNetworkDialog = dialogBuilder.create();
			noNetworkDialog.show();
		} else {
			showLoading("加载中...");
			HttpRequester.send(HttpClientProvider.getClient(hostActivity), hostActivity,
					UrlConfig.getSecureUrl("LOGIN_TONETACC_URL"),
					"", new WealthMainLoginCallback(this,String.class));
		}
	}
}
