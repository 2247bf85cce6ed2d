/*
 * Drives the home banking screen: a gallery of the user's cards with a point indicator, two paged
 * grids of function menus, a scrolling sales banner, and a not-logged-in panel that replaces the
 * cards when there is no session. initView binds and sizes the views, and initData then wires the
 * listeners, builds the card list from BankCardManager and starts a background LoadStateTask, so
 * initData depends on views bound earlier. Selecting a point or card goes through selectPoint,
 * which shows the card, requests its balance according to card type and filters the menu grids for
 * that type. Menu clicks go to login, a native activity, or a WebFragment pushed onto the back
 * stack. onDestroy stops the banner, interrupts the loader thread and releases views, adapters and
 * lists.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.BankCardManageEditActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.activity.SalesInfoDetailActivity;
import cn.com.raldato.mobilebank.per.adapter.BankCardAdapter;
import cn.com.raldato.mobilebank.per.adapter.FunctionGridAdapter;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.creadit.InteGralMallBaseActivity;
import cn.com.raldato.mobilebank.per.dot.NodeBaseActivity;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankBlueCardBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWTotalInfoVo;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.CreditCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.entitiy.login.WxtListBean;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.login.CreditMenuLoader;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.login.MenuManager;
import cn.com.raldato.mobilebank.per.login.SalesInfoLoader;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.RecentlyUsedUtils;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.ChangeTypePopupWindow;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.SPDBListView;
import cn.com.raldato.mobilebank.per.views.SPDBankCradGridView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.SPDBGalleryFlow;
import cn.com.raldato.mobilebank.per.widget.adverview.SPDBScrollUpAdvertisementView;
import cn.com.raldato.mobilebank.per.xml.model.InfoList.Info;

import com.sylador.spdb.footprint.CsiiWatcher;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankFragment extends BaseFragment implements View.OnClickListener {
	// ********************* 视图 ****************************
	LinearLayout titleBarLayout;

	/**
	 * Header area shown only when logged in; updateLoginView toggles it together with the gallery
	 * layout and card container.
	 */
	LinearLayout topOpenLayout;
	private LinearLayout cardManageLayout;
	private LinearLayout cardOpenLayout;
	LinearLayout highCardLayout;
	LinearLayout shortCardLayout;
	private LinearLayout pointIndicatorLayout;
	// 未登录状态下
	private RelativeLayout notLoginLayout;
	private TextView notLoginText;
	TextView notLoginExplainText;
	private FrameLayout cardContainer;
	SPDBGalleryFlow cardGallery;
	LinearLayout fancyCoverFlowLayout;
	// 金额
	private TextView cardMoneyText;
	private TextView cardMoneyText2;
	private TextView cardMoneyTextX;
	private TextView balanceExplainText;
	private TextView balanceExplainText2;

	private TextView balanceExplainTextX;
	// 银行名称
	private TextView bankNameText;
	private TextView bankNameTextX;
	// 账户类型
	private TextView cardTypeText;
	private TextView cardTypeTextX;
	// 用户昵称
	private TextView userNameText;
	// 卡号
	private TextView cardNumberText;
	private TextView cardNumberTextX;
	private View verticalLineView;
	private View wireView;
	// 银行卡图
	private ImageView bankLogoImage;
	private ImageView bankLogoImageX;
	ImageView cardBgLogoImage;

	ImageView cardBgImage;

	// gridview
	SPDBankCradGridView gridOne;
	SPDBankCradGridView gridTwo;
	// 广告轮播
	SPDBScrollUpAdvertisementView advertisementView;
	// listview
	SPDBListView bankCardListView;
	// scroll
	ScrollView scrollView;
	LinearLayout scrollContentLayout;
	SwingBottomInAnimationAdapter animationAdapter;
	BankCardAdapter cardPagerAdapter;
	FunctionGridAdapter gridAdapterOne;
	FunctionGridAdapter gridAdapterTwo;
	private LoadingDialog loadingDialog;
	/**
	 * Screen width in pixels, captured in initData and passed to BankCardAdapter and used for the
	 * background logo width.
	 */
	private int screenWidth;
	private WeakReference<Context> contextRef;
	/**
	 * Card container height while folded, 60% of the full gallery height; expandCards and
	 * collapseCards animate between this and cardGalleryHeight.
	 */
	private int collapsedHeight;
	/**
	 * Height of the card background logo, 80% of the full gallery height, also passed to
	 * BankCardAdapter.
	 */
	int cardBgHeight;
	private List<ImageView> pointViews = new ArrayList<ImageView>();

	private ImageView notLoginBgImage;
	Context context;
	CustomDialog2 dialogOne;
	CustomDialog2 dialogTwo;
	TitleBarView titleBar;
	ChangeTypePopupWindow popupMenu;
	// 我的特权//扫一扫
	LinearLayout myPrivilegeLayout;
	LinearLayout pufaScanLayout;

	// 浦发付
	LinearLayout payLayout;

	private FragmentManager fragmentManager;

	/**
	 * Full gallery height used by the fold animations; initData copies it from cardGalleryHeightPx
	 * after resetState has zeroed it.
	 */
	private int cardGalleryHeight;
	/**
	 * Gallery height in pixels computed in initView from the screen width, kept separately so
	 * resetState does not lose it.
	 */
	private int cardGalleryHeightPx;
	// *********************数据**********************
	// 处理
	Handler handler = new BankHandler(this);

	/**
	 * Background thread running LoadStateTask; onDestroy interrupts it if it is still alive.
	 */
	private Thread loadThread;
	SalesInfoLoader dataLoader;
	private CreditMenuLoader creditQuery;

	/**
	 * Cards shown in the gallery, null until refreshCardList runs and nulled again in onDestroy;
	 * index i matches gallery item i and point i.
	 */
	List<BankCardVo> cardList;
	/**
	 * Menu lists per card type (1, 2, 3, 5); filterMenu reads them and skips a null list, leaving
	 * both pages empty.
	 */
	List<MenuVo> menusTypeOne;
	List<MenuVo> menusTypeTwo;
	List<MenuVo> menusTypeThree;
	List<MenuVo> menusTypeFive;
	// 滚动信息
	List<Info> salesList;
	// 每个分页菜单
	List<MenuVo> firstPageMenus;
	/**
	 * Menus from the ninth onward; the first eight go to firstPageMenus and gridOne, the rest to
	 * gridTwo.
	 */
	List<MenuVo> secondPageMenus;

	// *********************变量****************************
	// 当前选中的卡片位置
	int selectedCardIndex;
	/**
	 * Only reset in resetState; nothing else in this class reads or writes it.
	 */
	int translateDistance;
	/**
	 * Read from UserSession in initData and used to choose the login view and to force login for
	 * menus with a login_flag other than "0".
	 */
	boolean loggedIn = false;
	BankFragment fragment;
	// 当前菜单对应的卡类型
	int menuType = -8;
	/**
	 * Folded scroll offset of the card list; expandCards sets it before animating and
	 * collapseCards reuses the last value to animate back to 0.
	 */
	private int scrollHeight;
	/**
	 * Only reset in resetState; no other code in this class reads it.
	 */
	boolean initialized = false;
	// 动画进行中标记，防止连续点击
	boolean animating = false;
	// 卡片展开标记
	private boolean cardsExpanded = true;

	/**
	 * Layout the base class inflates into rootView before initView looks up views in it.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.bank_fragment_layout;
	}

	/**
	 * Resets animation and size state first, so a recreated view starts expanded with no animation
	 * pending, then binds every view from rootView and from the host activity and resizes the
	 * gallery to the screen width.
	 */
	@Override
	public void initView() {
		context = getActivity();
		resetState();
		// The loading dialog holds the activity only through this weak reference.
		this.contextRef = new WeakReference<Context>(getActivity());
		this.loadingDialog = new LoadingDialog(this.contextRef);
		cardManageLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_card_manage);
		cardOpenLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_card_open);
		notLoginLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_bank_not_login);
		notLoginText = (TextView) this.rootView.findViewById(R.id.tv_bank_not_login);
		notLoginExplainText = (TextView) this.rootView.findViewById(R.id.tv_bank_not_login_explain);
		titleBarLayout = (LinearLayout) this.rootView.findViewById(R.id.title_bar_layout);
		fancyCoverFlowLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_fancycoverflow_layout);
		pointIndicatorLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_car_point_indicator);
		highCardLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_card_high);
		shortCardLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_card_short);
		scrollView = (ScrollView) this.rootView.findViewById(R.id.sv_bank_card_below_content);
		cardContainer = (FrameLayout) this.rootView.findViewById(R.id.fl_bank_card_content);
		topOpenLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_card_bank_top_open);
		scrollContentLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_bank_scroll_content);
		// logo
		bankLogoImage = (ImageView) this.rootView.findViewById(R.id.iv_card_bank_logo);
		bankLogoImageX = (ImageView) this.rootView.findViewById(R.id.iv_card_bank_logo_x);
		bankNameText = (TextView) this.rootView.findViewById(R.id.tv_card_bank_name);
		bankNameTextX = (TextView) this.rootView.findViewById(R.id.tv_card_bank_name_x);
		cardTypeText = (TextView) this.rootView.findViewById(R.id.tv_bank_card_type);
		cardTypeTextX = (TextView) this.rootView.findViewById(R.id.tv_bank_card_type_x);
		cardMoneyText = (TextView) this.rootView.findViewById(R.id.tv_card_money);
		cardMoneyText2 = (TextView) this.rootView.findViewById(R.id.tv_card_money2);
		cardMoneyTextX = (TextView) this.rootView.findViewById(R.id.tv_card_money_x);
		balanceExplainText = (TextView) this.rootView.findViewById(R.id.tv_balance_explain);
		balanceExplainText2 = (TextView) this.rootView.findViewById(R.id.tv_balance_explain2);
		balanceExplainTextX = (TextView) this.rootView.findViewById(R.id.tv_balance_explain_x);
		userNameText = (TextView) this.rootView.findViewById(R.id.tv_card_bank_user_name);
		cardNumberText = (TextView) this.rootView.findViewById(R.id.tv_card_bank_number);
		cardNumberTextX = (TextView) this.rootView.findViewById(R.id.tv_card_bank_number_x);
		wireView = this.rootView.findViewById(R.id.v_card_bank_wire);
		verticalLineView = this.rootView.findViewById(R.id.v_card_bank_vertical_line);
		cardBgImage = (ImageView) this.rootView.findViewById(R.id.iv_bank_card_bg);
		cardBgLogoImage = (ImageView) this.rootView.findViewById(R.id.iv_bank_card_bg_logo);
		cardGallery = (SPDBGalleryFlow) this.rootView.findViewById(R.id.fancyCoverFlow_bank_card);
		// listview
		bankCardListView = (SPDBListView) this.rootView.findViewById(R.id.lv_bank_card);
		advertisementView = (SPDBScrollUpAdvertisementView) this.rootView.findViewById(R.id.spdb_suav_adver);
		// 其它背景布局
		notLoginBgImage = (ImageView) this.rootView.findViewById(R.id.iv_bank_not_login_bg);
		gridOne = (SPDBankCradGridView) this.rootView.findViewById(R.id.spdb_gv_bank_grid_one);
		gridTwo = (SPDBankCradGridView) this.rootView.findViewById(R.id.spdb_gv_bank_grid_two);

		gridOne.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridTwo.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Makes the activity's bottom radio bar visible; the 55dp bottom margin set next keeps the
		// index container above it.
		getActivity().findViewById(R.id.main_radio).setVisibility(View.VISIBLE);
		// 主ui界面布局
		LinearLayout contLayout = (LinearLayout) getActivity().findViewById(R.id.index_container);
		LinearLayout.LayoutParams indexLayoutParams = (LinearLayout.LayoutParams) contLayout.getLayoutParams();
		indexLayoutParams.bottomMargin = ScreenUtils.dip2px(context, 55);
		contLayout.setLayoutParams(indexLayoutParams);

		// 改变卡片高度
		LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) cardGallery
				.getLayoutParams();
		// Gallery height is 44.3% of the screen width, rounded; on a 1080 px wide screen 1080 ×
		// 0.443 + 0.5 = 478.94, so 478 px.
		cardGalleryHeightPx = (int) (ScreenUtils.getScreenWidth(context) * .443 + 0.5);

		contentLayoutParams.height = cardGalleryHeightPx;
		cardGallery.setLayoutParams(contentLayoutParams);
		// 改变未登录状况背景高度
		FrameLayout.LayoutParams notLayoutParams = (FrameLayout.LayoutParams) notLoginLayout
				.getLayoutParams();
		// The not-logged-in panel is 60dp taller than the card gallery, so with a 478 px gallery
		// it covers 478 px plus the converted 60dp.
		notLayoutParams.height = cardGalleryHeightPx + ScreenUtils.dip2px(context, 60);
		notLoginLayout.setLayoutParams(notLayoutParams);

		// These three layouts belong to the host activity, not rootView, so they are looked up
		// through getActivity.
		myPrivilegeLayout = (LinearLayout) getActivity().findViewById(R.id.my_privilege);
		pufaScanLayout = (LinearLayout) getActivity().findViewById(R.id.pufa_scan);
		payLayout = (LinearLayout) getActivity().findViewById(R.id.ll_spdb_pay);
	}

	/**
	 * Sets up the title bar, popup and gallery geometry, then, when a session exists, either loads
	 * the login accounts (credit list still pending and not a direct login) or builds the card
	 * list straight away, and finally starts the background load task.
	 */
	@Override
	public void initData() {
		loggedIn = UserSession.getInstance().isLoggedIn();
		updateLoginView();
		cardManageLayout.setOnClickListener(this);
		cardOpenLayout.setOnClickListener(this);
		notLoginText.setOnClickListener(this);
		titleBar = new TitleBarView(this.contextRef);
		titleBarLayout.addView(titleBar.getView());

		// loginType "0" and any other value choose different welcome text and title background;
		// the same preference later picks the load state, card filter and balance request body.
		if (TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0")) {
			notLoginExplainText.setText("欢迎使用\n浦发手机银行！");
			titleBar.setTitle(R.drawable.spdb_title_bg_2, "");
		} else {
			notLoginExplainText.setText("欢迎使用\n浦发直销银行！");
			titleBar.setTitle(R.drawable.spdb_title_zx_bg_2, "");
		}

		// The title bar has no left button; its right button and title text get listeners that
		// hold this fragment.
		titleBar.setLeftButton(null, null);
		titleBar.setRightButton(R.drawable.spdb_right_title_img, "");
		titleBar.setRightAction(new BankDrawerClickListener(this));
		this.popupMenu = new ChangeTypePopupWindow(this.context, ScreenUtils.getScreenWidth(this.context),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupMenu.setOnSelectListener(new ModeSwitchCallback(this));
		titleBar.setTitleTextAction(new LoginTypeToggleListener(this));
		cardContainer.setVisibility(View.GONE);
		// Card buttons stay dimmed and disabled until refreshCardList enables them, so a
		// logged-out user cannot open or manage cards.
		setLoginButtonsEnabled(false);

		this.cardGallery.setUnselectedScale(0.9f);
		this.cardGallery.setSpacing(20);
		// The 25dp side padding lets neighbouring cards, drawn at 90% scale with 20 px spacing,
		// show at the edges.
		this.cardContainer.setPadding(ScreenUtils.dip2px(this.context, 25), 0,
				ScreenUtils.dip2px(this.context, 25), 0);

		this.cardGallery.setOnFancyItemSelectedListener(new GalleryPageListener(this));

		// 记录展开折叠状态下卡片高度和列表相应参数
		this.cardGalleryHeight = cardGalleryHeightPx;
		this.screenWidth = ScreenUtils.getScreenWidth(this.context);
		// With a 478 px gallery: background height 478 × 0.8 + 0.5 = 382.9, so 382; folded height
		// 478 × 0.6 + 0.5 = 287.3, so 287; logo width 1080 / 2.2 = 490 on a 1080 px screen.
		this.cardBgHeight = ((int) (this.cardGalleryHeight * 0.8 + .5));
		this.collapsedHeight = ((int) (this.cardGalleryHeight * 0.6 + .5));
		this.cardBgLogoImage.getLayoutParams().height = this.cardBgHeight;
		this.cardBgLogoImage.getLayoutParams().width = ((int) (this.screenWidth / 2.2));
		this.cardContainer.getLayoutParams().height = this.cardGalleryHeight;
		// When not logged in, cardList stays null and no points or cards are built.
		if (loggedIn) {
			if ((BankCardManager.noCreditList) && !(MBApplication.isDirectLogin)) {
				loadLoginAccounts(LoginBean.getInstances());
			} else {
				refreshCardList();
			}
		}
		this.cardContainer.setVisibility(View.VISIBLE);
		// Load state is 2 for loginType "0" and 1 otherwise.
		startLoadingTask(TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0") ? 2 : 1);
	}


	/**
	 * Each call creates and starts a new thread; only the latest one is kept in loadThread for
	 * onDestroy to interrupt.
	 */
	void startLoadingTask(int loadState) {
		this.loadThread = new Thread(new LoadStateTask(this, loadState));
		this.loadThread.start();
	}

	/**
	 * Splits the menu list for a card type into two grid pages, rebuilding only when the type
	 * changes or force is true; menuType starts at -8, so the first call always rebuilds. Type 3
	 * with a pending credit menu query goes to queryCreditCardInfo instead and leaves the grids as
	 * they are.
	 */
	void filterMenu(int menuType, boolean force) {
		if ((menuType == 3) && (MBApplication.needCreditMenuQuery)) {
			queryCreditCardInfo();
		} else if ((force) || (this.menuType != menuType)) {
			this.menuType = menuType;
			firstPageMenus = new ArrayList<MenuVo>();
			secondPageMenus = new ArrayList<MenuVo>();
			// A type other than 1, 2, 3 or 5 still records menuType and installs adapters over two
			// empty pages.
			switch (menuType) {
			case 1:
				if (menusTypeOne != null) {
					// Positions 0 to 7 fill the first page; with 11 menus, 8 go to firstPageMenus
					// and 3 to secondPageMenus.
					for (int i = 0, size = menusTypeOne.size(); i < size; i++) {
						if (i < 8) {
							firstPageMenus.add(menusTypeOne.get(i));
						} else {
							secondPageMenus.add(menusTypeOne.get(i));
						}
					}
				}
				break;
			case 2:
				if (menusTypeTwo != null) {
					for (int i = 0; i < menusTypeTwo.size(); i++) {
						if (i < 8) {
							firstPageMenus.add(menusTypeTwo.get(i));
						} else {
							secondPageMenus.add(menusTypeTwo.get(i));
						}
					}
				}
				break;
			case 3:
				if (menusTypeThree != null) {
					for (int i = 0; i < menusTypeThree.size(); i++) {
						if (i < 8) {
							firstPageMenus.add(menusTypeThree.get(i));
						} else {
							secondPageMenus.add(menusTypeThree.get(i));
						}
					}
				}
				break;
			case 5:
				if (menusTypeFive != null) {
					for (int i = 0; i < menusTypeFive.size(); i++) {
						if (i < 8) {
							firstPageMenus.add(menusTypeFive.get(i));
						} else {
							secondPageMenus.add(menusTypeFive.get(i));
						}
					}
				}
				break;
			}

			// New adapters and click listeners are installed on every rebuild, so both grids
			// always match the current page lists.
			this.gridAdapterOne = new FunctionGridAdapter(this.context, firstPageMenus);
			this.gridAdapterTwo = new FunctionGridAdapter(this.context, secondPageMenus);
			gridOne.setAdapter(gridAdapterOne);
			gridTwo.setAdapter(gridAdapterTwo);
			gridOne.setOnItemClickListener(new FirstMenuClickListener(this));

			gridTwo.setOnItemClickListener(new SecondMenuClickListener(this));

			// Schedules a one-time hint that is skipped once the preference named by the second
			// argument is true.
			openWebPageDelayed("MBYH45", "CHUGUOJINRONG");
		}
	}

	/**
	 * Starts the sales info request; DataLoadCallback receives the result with a reference to this
	 * fragment.
	 */
	@Override
	public void loadData() {
		this.dataLoader = new SalesInfoLoader();
		this.dataLoader.load(new DataLoadCallback(this));
	}

	/**
	 * Logged out hides the header and uses INVISIBLE for the gallery and card container, so they
	 * keep their space behind the not-logged-in panel.
	 */
	private void updateLoginView() {
		if (loggedIn) {
			notLoginLayout.setVisibility(View.GONE);
			topOpenLayout.setVisibility(View.VISIBLE);
			fancyCoverFlowLayout.setVisibility(View.VISIBLE);
			cardContainer.setVisibility(View.VISIBLE);
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			topOpenLayout.setVisibility(View.GONE);
			fancyCoverFlowLayout.setVisibility(View.INVISIBLE);
			cardContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the whole fragment view when the fragment is not the visible menu page, and shows it
	 * again when it is.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Fills both card detail views, the plain ones and the ones ending in X, from cardList at
	 * index; index must be a real card position, not the trailing extra point.
	 */
	protected void showBankCard(int index) {
		BankCardVo bankCardVo = cardList.get(index);

		// 贷记卡和小微账户显示两个金额
		if ((bankCardVo.getBankCardType() == 3) || (bankCardVo.getBankCardType() == 5)) {
			verticalLineView.setVisibility(View.VISIBLE);
			cardMoneyText2.setVisibility(View.VISIBLE);
			balanceExplainText2.setVisibility(View.VISIBLE);
			MoneyUtils.applyMoneyStyle(context, cardMoneyText2, bankCardVo.getBankCardMoney2(), false);
			MoneyUtils.applyMoneyStyle(context, cardMoneyText, bankCardVo.getBankCardMoney(), false);
			MoneyUtils.applyMoneyStyle(context, cardMoneyTextX, bankCardVo.getBankCardMoney(), true);
			balanceExplainText2.setText(bankCardVo.getBankCardMoneyName2());
		} else {
			verticalLineView.setVisibility(View.INVISIBLE);
			cardMoneyText2.setVisibility(View.INVISIBLE);
			balanceExplainText2.setVisibility(View.INVISIBLE);
			MoneyUtils.applyMoneyStyle(context, cardMoneyText, bankCardVo.getBankCardMoney(), true);
			MoneyUtils.applyMoneyStyle(context, cardMoneyTextX, bankCardVo.getBankCardMoney(), true);
		}
		cardBgImage.setBackgroundResource(bankCardVo.getBankCardBgId());
		cardBgLogoImage.setBackgroundResource(bankCardVo.getBankCardLogoBgId());
		bankLogoImage.setBackgroundResource(bankCardVo.getBankCardLogoIconId());
		bankLogoImageX.setBackgroundResource(bankCardVo.getBankCardLogoIconId());
		bankNameText.setText(bankCardVo.getBankCardName());
		bankNameTextX.setText(bankCardVo.getBankCardName());
		cardTypeText.setText(bankCardVo.getBankCardTypeName());
		cardTypeTextX.setText(bankCardVo.getBankCardTypeName());
		userNameText.setText(bankCardVo.getBankCardUserName());
		// For type 3 with book accounts on, the number slot shows the book account type name and
		// the X view is blank; otherwise the plain view gets the last-four form and the X view the
		// masked form of the number.
		if ((bankCardVo.getBankCardType() == 3) && (MBApplication.showBookAcct)) {
			cardNumberText.setText(bankCardVo.getBookAcctTypeName());
			cardNumberTextX.setText("");
		} else {
			cardNumberText.setText(MoneyUtils.formatLastFour(bankCardVo.getBankCardNumberl()));
			cardNumberTextX.setText(MoneyUtils.maskCardNumber(bankCardVo.getBankCardNumberl()));
		}
		balanceExplainText.setText(bankCardVo.getBankCardMoneyName());
		balanceExplainTextX.setText(bankCardVo.getBankCardMoneyName());
	}

	/**
	 * Rebuilds one gray 10dp point per card plus one trailing point, each with a TabSelectListener
	 * for its position, then marks point 0 blue; with 3 cards there are 4 points at indices 0 to
	 * 3.
	 */
	private void refreshPointIndicator() {
		// 刷新point指示点
		pointIndicatorLayout.removeAllViews();
		if (pointViews != null) {
			this.pointViews.clear();
			ImageView imageView;
			for (int i = 0; i < cardList.size() + 1; i++) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(R.drawable.shape_point_gray);
				imageView.setLayoutParams((new LinearLayout.LayoutParams(ScreenUtils.dip2px(
						context, 10), LinearLayout.LayoutParams.MATCH_PARENT)));
				pointIndicatorLayout.addView(imageView);

				imageView.setOnClickListener(new TabSelectListener(this, i));

				this.pointViews.add(imageView);
			}
			this.pointViews.get(0).setImageResource(R.drawable.shape_point_bule);
		}
	}

	/**
	 * Folds the card area: shrinks the container from full to folded height while the card list
	 * animates from offset 0 to scrollHeight. It acts only when the area is open and no fold
	 * animation is running, which blocks repeated taps.
	 */
	protected void expandCards() {
		// Five 70dp rows plus 65dp; if dip2px gave 210 for 70 and 195 for 65, scrollHeight would
		// be 210 × 5 + 195 = 1245 px.
		this.scrollHeight = (ScreenUtils.dip2px(this.context, 70) * 5 + ScreenUtils.dip2px(
				this.context, 65));

		if ((this.cardsExpanded) && (!this.animating)) {
			this.cardsExpanded = false;
			this.animating = true;
			// 折叠时影藏外边层
			fancyCoverFlowLayout.setVisibility(View.GONE);
			this.animateHeight(this.cardContainer, this.cardGalleryHeight,
					this.collapsedHeight);
			this.animateScroll(bankCardListView, 0, this.scrollHeight);
		}
	}

	/**
	 * Reverse of expandCards: grows the container back to full height and moves the list from
	 * scrollHeight back to 0, only when folded and idle.
	 */
	protected void collapseCards() {
		if ((!this.cardsExpanded) && (!this.animating)) {
			this.cardsExpanded = true;
			this.animating = true;
			this.animateHeight(this.cardContainer, this.collapsedHeight,
					this.cardGalleryHeight);
			this.animateScroll(bankCardListView, this.scrollHeight, 0);
		}
	}

	/**
	 * The animator over the single value 1 just provides a 250 ms timeline; HeightAnimatorListener
	 * is given the start and end heights and the view, and BankAnimationListener receives the
	 * animator lifecycle events.
	 */
	private void animateHeight(final View view, int startHeight, int endHeight) {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { 1 });
		valueAnimator
				.addUpdateListener(new HeightAnimatorListener(this, startHeight, endHeight, view));
		valueAnimator.setDuration(250L);
		valueAnimator.addListener(new BankAnimationListener(this));
		valueAnimator.start();
	}

	/**
	 * Same timeline pattern over 500 ms, passing start and end lengths to
	 * BankAlphaPaddingListener; the lifecycle listener is attached after start.
	 */
	final void animateTranslate(final View view, int startLen, int endLen) {
		final int i = startLen;
		final int j = endLen;
		ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { 1 });
		valueAnimator.addUpdateListener(new BankAlphaPaddingListener(this, i, j, view));
		valueAnimator.setDuration(500L);
		valueAnimator.start();
		valueAnimator.addListener(new BankToggleAnimatorListener(this));
	}

	/**
	 * A 250 ms timeline for the card list offset; no lifecycle listener is attached, so the
	 * animating flag depends on the height animation started alongside it.
	 */
	private void animateScroll(final View lv, int startLen, int endLen) {
		final int i = startLen;
		final int j = endLen;
		ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] { 1 });
		valueAnimator.addUpdateListener(new BankHeightAnimUpdater(this, i, j, lv));
		valueAnimator.setDuration(250L);
		valueAnimator.start();
	}

	/**
	 * Highlights the point at index and applies that card's state. The trailing point has no card,
	 * so it dims and disables both grids and the open button; for a real card it enables them,
	 * applies the card type rules, loads the card's details and filters the menus.
	 */
	protected void selectPoint(int index) {
		if (this.pointViews != null) {
			for (int j = 0; j < this.pointViews.size(); j++) {
				if (j == index) {
					this.pointViews.get(j).setImageResource(R.drawable.shape_point_bule);
				} else {
					this.pointViews.get(j).setImageResource(R.drawable.shape_point_gray);
				}

			}

			if (index == this.pointViews.size() - 1) {
				ViewHelper.setAlpha(gridOne, 0.4f);
				gridOne.setEnabled(false);
				ViewHelper.setAlpha(gridTwo, 0.4f);
				gridTwo.setEnabled(false);
				ViewHelper.setAlpha(cardOpenLayout, 0.4f);
				cardOpenLayout.setEnabled(false);
			} else {
				ViewHelper.setAlpha(gridOne, 1.0f);
				gridOne.setEnabled(true);
				ViewHelper.setAlpha(gridTwo, 1.0f);
				gridTwo.setEnabled(true);
				ViewHelper.setAlpha(cardOpenLayout, 1.0f);
				cardOpenLayout.setEnabled(true);
				// Type 5 disables the open and manage buttons and skips showBankCard; a card whose
				// deposit flag is set only disables the open button; any other card re-enables
				// both, is shown and becomes the pending card number.
				if (cardList.get(index).getBankCardType() == 5) {
					setLoginButtonsEnabled(false);
				} else if (cardList.get(index).isNullDepositCardFlag()) {
					setOpenButtonEnabled(false);
				} else {
					// 增加当前卡对象
					setLoginButtonsEnabled(true);
					showBankCard(index);
					BankCardVo creditCardVo = cardList.get(index);
					// Credit cards with book accounts on use the book account type as the pending
					// value instead of the card number.
					if ((creditCardVo.getBankCardType() == 3) && (MBApplication.showBookAcct)) {
						BankCardManager.pendingCardNo = creditCardVo.getBookAcctType();
					} else {
						BankCardManager.pendingCardNo = creditCardVo.getBankCardNumberl();
					}
				}
				// Detail loading and menu filtering run for every real card, including types 5 and
				// flagged deposit cards that were not shown above.
				loadCardDetail(index);

				filterMenu(cardList.get(index).getBankCardType(), false);
			}
		}
	}

	/**
	 * Chooses the balance request by card type: type 5 queries the account list unless in direct
	 * login; types 3 and others first ask LoginManager for the login source in direct login, with
	 * a callback carrying the card and index, and otherwise query the balance directly.
	 */
	private void loadCardDetail(final int index) {

		if (cardList != null) {
			BankCardVo cardVo = cardList.get(index);
			if (cardVo.getBankCardType() == 5) {
				if (!MBApplication.isDirectLogin) {
					queryAccountList();
				}
			} else if (cardVo.getBankCardType() == 3) {
				if (MBApplication.isDirectLogin) {
					showLoading("加载中...");

					LoginManager creditLoader = new LoginManager(activity);
					creditLoader.setLoginListener(new BankLoginCallback(this, cardVo, index));

					creditLoader.queryLoginSource();
				} else {
					queryBalance(cardVo, index);
				}
			} else {
				if (MBApplication.isDirectLogin) {
					showLoading("加载中...");

					LoginManager loginLoader = new LoginManager(activity);
					loginLoader.setLoginListener(new BankSecondLoginCallback(this, cardVo, index));

					loginLoader.queryLoginSource();
				} else {
					queryDepositBalance(cardVo, index);
				}
			}
		}

	}

	/**
	 * Shows the shared loading dialog with the given tip; it must not run after onDestroy has set
	 * loadingDialog to null.
	 */
	private void showLoading(String text) {
		this.loadingDialog.setTipText(text);
		this.loadingDialog.show();
	}

	/**
	 * Null check allows calls after onDestroy has dropped the dialog.
	 */
	final void dismissLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	/**
	 * Routes taps from the three views registered in initData; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_bank_card_manage:
			// 卡列表
			intent = new Intent(this.context, BankCardManageEditActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bank_card_open:
			// Tapping the open layout folds the card area.
			expandCards();
			break;
		case R.id.tv_bank_not_login:
			// 登陆
			Intent loginIntent = new Intent(this.activity, LoginActivity.class);
			Bundle data = new Bundle();
			// The IS_BANK_PAGE2 extra tells LoginActivity the login came from this page's
			// logged-out panel; menu-driven logins use IS_BANK_PAGE instead.
			data.putBoolean("IS_BANK_PAGE2", true);
			loginIntent.putExtras(data);
			this.activity.startActivity(loginIntent);
			break;
		}
	}

	/**
	 * Restores the bottom radio bar, since other pages may hide it, then copies the title bar's
	 * unread state into the activity's red dot; activity must be a MainActivity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		restoreMainRadio();

		((MainActivity) activity).setRedDotVisible(titleBar.hasUnreadRedDot());
		titleBar.refreshTitle();
	}

	/**
	 * Acts only when the radio bar is gone: shows it and rebuilds the container params with the
	 * same 55dp bottom margin initView sets.
	 */
	private void restoreMainRadio() {
		LinearLayout contLayout = (LinearLayout) getActivity().findViewById(R.id.index_container);
		RadioGroup contLayoutRadio = (RadioGroup) getActivity().findViewById(R.id.main_radio);
		if (contLayoutRadio.getVisibility() == View.GONE) {
			contLayoutRadio.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams main = new LinearLayout.LayoutParams(contLayout.getLayoutParams());
			main.setMargins(0, 0, 0, ScreenUtils.dip2px(this.activity, 55));
			contLayout.setLayoutParams(main);
			contLayout.requestLayout();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Stops the banner, interrupts a running load thread, releases views and adapters through
	 * ScreenUtils and empties and nulls every list, so later callbacks must check fields such as
	 * cardList and loadingDialog for null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.advertisementView.stopScroll();
		this.advertisementView.clearViews();
		if ((this.loadThread != null) && (this.loadThread.isAlive())) {
			this.loadThread.interrupt();
			this.loadThread = null;
		}
		ScreenUtils.release(this.dataLoader);
		ScreenUtils.release(this.titleBarLayout);
		ScreenUtils.release(this.titleBar);
		ScreenUtils.release(this.scrollView);
		ScreenUtils.release(this.cardContainer);
		ScreenUtils.release(this.topOpenLayout);
		ScreenUtils.release(this.shortCardLayout);
		ScreenUtils.release(this.bankCardListView);
		ScreenUtils.release(this.advertisementView);
		ScreenUtils.release(this.cardGallery);
		ScreenUtils.releaseView(this.bankLogoImage);
		ScreenUtils.releaseView(this.bankLogoImageX);
		ScreenUtils.releaseView(this.bankNameText);
		ScreenUtils.releaseView(this.cardTypeText);
		ScreenUtils.releaseView(this.cardTypeTextX);
		ScreenUtils.releaseView(this.cardMoneyText);
		ScreenUtils.releaseView(this.cardMoneyText2);
		ScreenUtils.releaseView(this.cardMoneyTextX);
		ScreenUtils.releaseView(this.balanceExplainText);
		ScreenUtils.releaseView(this.balanceExplainText2);
		ScreenUtils.releaseView(this.balanceExplainTextX);
		ScreenUtils.releaseView(this.userNameText);
		ScreenUtils.releaseView(this.cardNumberText);
		ScreenUtils.releaseView(this.cardNumberTextX);
		ScreenUtils.releaseView(this.wireView);
		ScreenUtils.releaseView(this.verticalLineView);
		ScreenUtils.releaseView(this.cardBgImage);
		ScreenUtils.releaseView(this.cardBgLogoImage);
		ScreenUtils.release(this.fancyCoverFlowLayout);
		ScreenUtils.release(this.animationAdapter);
		ScreenUtils.release(this.cardPagerAdapter);
		ScreenUtils.release(this.gridAdapterOne);
		ScreenUtils.release(this.gridAdapterTwo);
		ScreenUtils.release(this.pointIndicatorLayout);
		ScreenUtils.release(this.cardManageLayout);
		ScreenUtils.release(this.gridOne);
		ScreenUtils.release(this.gridTwo);
		ScreenUtils.release(this.notLoginLayout);
		ScreenUtils.releaseView(this.notLoginText);
		ScreenUtils.release(this.popupMenu);
		ScreenUtils.releaseView(this.notLoginBgImage);
		// Cancelled and nulled so dismissLoading becomes a no-op afterwards.
		if (this.loadingDialog != null) {
			this.loadingDialog.cancel();
			this.loadingDialog = null;
		}
		if (this.pointViews != null) {
			this.pointViews.clear();
			this.pointViews = null;
		}
		if (this.cardList != null) {
			this.cardList.clear();
			this.cardList = null;
		}
		if (this.menusTypeOne != null) {
			this.menusTypeOne.clear();
			this.menusTypeOne = null;
		}
		if (this.menusTypeTwo != null) {
			this.menusTypeTwo.clear();
			this.menusTypeTwo = null;
		}
		if (this.menusTypeThree != null) {
			this.menusTypeThree.clear();
			this.menusTypeThree = null;
		}
		if (this.menusTypeFive != null) {
			this.menusTypeFive.clear();
			this.menusTypeFive = null;
		}
		if (this.firstPageMenus != null) {
			this.firstPageMenus.clear();
			this.firstPageMenus = null;
		}
		if (this.secondPageMenus != null) {
			this.secondPageMenus.clear();
			this.secondPageMenus = null;
		}
		ScreenUtils.release(this.contextRef);
		ScreenUtils.release((Object) this.context);
		ScreenUtils.release(this.fragmentManager);
		// Clears the shared MenuManager menus as well as the local lists, since the menu lists may
		// be shared with it.
		MenuManager.getInstance().clearMenus();
		ScreenUtils.release(MenuManager.getInstance());
		System.gc();
	}

	// 打开滚动消息详情页面
	public void openSalesInfo(Info salesInfo) {
		// Copies each sales item field into the detail activity's extras, replacing a null field
		// with an empty string.
		String title = salesInfo.getTitle();
		String messageId = salesInfo.getMessageId();
		String date = salesInfo.getDate();
		String content = salesInfo.getContent();
		String imgUrl = salesInfo.getImgUrl();
		String begin = salesInfo.getBeginDate();
		String end = salesInfo.getEndDate();
		Intent intent = new Intent(this.context, SalesInfoDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putString(SalesInfoDetailActivity.topBarTitleKey, "浦发快讯");
		extras.putString(SalesInfoDetailActivity.messageIdKey, messageId == null ? "" : messageId);
		extras.putString(SalesInfoDetailActivity.messageTitleKey, title == null ? "" : title);
		extras.putString(SalesInfoDetailActivity.messageDateKey, date == null ? "" : date);
		extras.putString(SalesInfoDetailActivity.messageDetailKey, content == null ? ""
				: content);
		extras.putString(SalesInfoDetailActivity.imgUrlKey, imgUrl == null ? "" : imgUrl);
		extras.putString(SalesInfoDetailActivity.beginDateKey, begin == null ? "" : begin);
		extras.putString(SalesInfoDetailActivity.endDateKey, end == null ? "" : end);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Resets the user session, clears the whole back stack and swaps in a new BankFragment under
	 * this fragment's tag, so the screen rebuilds from a clean logged-out state.
	 */
	public void reloadFragment() {
		UserSession.getInstance().reset();

		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// popBackStack is asynchronous, so if entries remain the immediate pop removes one at
		// once.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
		}
		this.fragment = new BankFragment();
		MBApplication.instance.setUnreadCount(2);
		ft.replace(R.id.index_container, this.fragment, this.tag);
		ft.commit();

	}

	/**
	 * Puts fold flags and sizes back to their starting values before initView binds views, so a
	 * recreated view starts unfolded.
	 */
	private void resetState() {
		// 状态变量初始化
		this.animating = false;
		this.initialized = false;
		this.cardsExpanded = true;
		this.cardGalleryHeight = 0;
		this.screenWidth = 0;
		this.collapsedHeight = 0;
		this.cardBgHeight = 0;
		this.translateDistance = 0;
		this.scrollHeight = 0;
	}

	/**
	 * Enables or disables the open and manage layouts together, using 0.4 alpha to show the
	 * disabled state.
	 */
	private void setLoginButtonsEnabled(boolean enabled) {
		if (enabled) {
			ViewHelper.setAlpha(cardOpenLayout, 1.0f);
			ViewHelper.setAlpha(cardManageLayout, 1.0f);
			cardOpenLayout.setEnabled(true);
			cardManageLayout.setEnabled(true);
		} else {
			ViewHelper.setAlpha(cardOpenLayout, 0.4f);
			ViewHelper.setAlpha(cardManageLayout, 0.4f);
			cardOpenLayout.setEnabled(false);
			cardManageLayout.setEnabled(false);
		}
	}

	/**
	 * Like setLoginButtonsEnabled but for the open layout only, leaving card management usable.
	 */
	private void setOpenButtonEnabled(boolean enabled) {
		if (enabled) {
			ViewHelper.setAlpha(cardOpenLayout, 1.0f);
			cardOpenLayout.setEnabled(true);
		} else {
			ViewHelper.setAlpha(cardOpenLayout, 0.4f);
			cardOpenLayout.setEnabled(false);
		}
	}

	/**
	 * Posts a credit card balance request for cardVo, skipped when cardList is null or the card
	 * has no credit card data; index goes to the callback so it can update the matching card.
	 */
	void queryBalance(final BankCardVo cardVo, final int index) {
		// 贷记卡余额查询
		if ((cardList != null) && (cardVo.getCreditCard() != null)) {
			JSONObject jsonObj = new JSONObject();
			try {
				// Book accounts on chooses a different transaction id; both send the card number
				// as PayeeAcctNo.
				if (MBApplication.showBookAcct) {
					jsonObj.put("TransId", "QueryCreditBookAcctInfo");
					jsonObj.put("PayeeAcctNo", cardVo.getBankCardNumberl());
				} else {
					jsonObj.put("TransId", "QueryCreditBalance");
					jsonObj.put("PayeeAcctNo", cardVo.getBankCardNumberl());
				}

				HttpRequester.post(HttpClientProvider.getClient((Context) activity), this.activity,
						UrlConfig.getUrl("LOGIN_URL"), jsonObj.toString(),
						new BankBlueCardBalanceCallback(this,
								BankBlueCardBalance.class, index));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Posts an account balance request, skipped when cardList is null or the deposit flag is set;
	 * the account fields come from the CommonCardList for loginType "0" and from the WxtListBean
	 * otherwise, each with its own callback.
	 */
	void queryDepositBalance(final BankCardVo cardVo, final int index) {
		if ((cardList != null) && (!cardVo.isNullDepositCardFlag())) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("TransId", "ClientQueryAcctBalance");
				if (TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0")) {
					CommonCardList cardObj = cardVo.getCommonCardList();
					jsonObj.put("AcctNo", cardObj.getAcctNo());
					jsonObj.put("AcctType", cardObj.getAcctType());
					jsonObj.put("CurrencyNo", cardObj.getCurrency());
					jsonObj.put("CurrencyType", cardObj.getCurrencyType());

					HttpRequester.post(HttpClientProvider.getClient((Context) this.activity), this.activity,
							UrlConfig.getUrl("LOGIN_URL"), jsonObj.toString(), new BankCardBalanceCallback(
									this, BankCardBalance.class, index));
				} else {
					WxtListBean cardObj = cardVo.getWxtListBean();
					jsonObj.put("AcctNo", cardObj.getAcctNo());
					jsonObj.put("AcctType", cardObj.getAcctType());
					jsonObj.put("CurrencyNo", cardObj.getCurrency());
					jsonObj.put("CurrencyType", cardObj.getCurrencyType());

					HttpRequester.post(HttpClientProvider.getClient((Context) this.activity), this.activity,
							UrlConfig.getUrl("LOGIN_URL"), jsonObj.toString(),
							new BankCardBalanceRefreshCallback(this,
									BankCardBalance.class, index));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows loading and asks LoginManager for a digest; BankXWCallback continues the account query
	 * from there.
	 */
	private void queryAccountList() {
		this.showLoading("加载中...");
		LoginManager authQue = new LoginManager(this.activity);
		authQue.setSwitchListener(new BankXWCallback(this));
		authQue.requestDigest();
	}

	/**
	 * Queries totals for masterId against the URL from getXwUrl; any exception is only printed.
	 */
	void queryTotalInfo(final String masterId) {
		// 调用小微账户查询
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("TransId", "QueryTotalInfo");
			jsonObj.put("MasterId", masterId);
			HttpRequester.post(HttpClientProvider.getClient((Context) this.activity), this.activity,
					UrlConfig.getXwUrl("LOGIN_URL"), jsonObj.toString(), new BankXWTotalInfoCallback(this,
							XWTotalInfoVo.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 登录成功后刷新账户列表
	protected void loadLoginAccounts(LoginBean loginBean) {
		// 判断是否有账户类型为U的卡
		List<CommonCardList> cardList = loginBean.getCOMMONCARDLIST();
		// Set when any card has account type "U"; only then is the credit card list requested
		// before the cards are stored.
		boolean bNeedQueryCreditcard = false;
		if ((cardList != null) && (cardList.size() > 0)) {
			for (CommonCardList commonCardList : cardList) {
				// Stops at the first "U" card; one is enough to need the credit query.
				if (TextUtils.equals(commonCardList.getAcctType(), "U")) {
					bNeedQueryCreditcard = true;
					break;
				}
			}

			// The encrypted CreditAccInit request goes to the transaction URL, and
			// BankCreditCardListCallback receives loginBean so it can store cards once the credit
			// list arrives.
			if (bNeedQueryCreditcard) {
				JSONObject jsonObj = new JSONObject();
				try {
					this.showLoading("加载中...");

					jsonObj.put("TransId", "CreditAccInit");

					String encryptStr = RsaEncryptor.getInstance(context).encrypt(jsonObj.toString());

					HttpRequester.post(HttpClientProvider.getClient((Context) this.activity), this.activity,
							UrlConfig.getUrl("TRANSACTION_URL"), encryptStr,
							new BankCreditCardListCallback(this, CreditCardList.class, loginBean));
				} catch (Exception e) {
					// On failure the cards are stored without credit cards and shown at once;
					// noCreditList is left unchanged on this path.
					dismissLoading();
					e.printStackTrace();
					saveLoginInfo(loginBean, null);
					refreshCardList();
				}
			} else {
				// 贷记卡列表重新初始化
				BankCardManager.noCreditList = false;
				saveLoginInfo(loginBean, null);
				refreshCardList();
			}
		} else {
			// 贷记卡列表重新初始化
			BankCardManager.noCreditList = false;
			saveLoginInfo(loginBean, null);
			refreshCardList();
		}
	}

	/**
	 * Passes the login data and optional credit list, null meaning none, to the shared
	 * BankCardManager.
	 */
	protected void saveLoginInfo(LoginBean loginBean, CreditCardList creditCards) {
		BankCardManager cardManager = BankCardManager.getInstance();
		cardManager.loadCards(this.activity, loginBean, creditCards);
	}

	/**
	 * Rebuilds cardList, the gallery adapter and the points from BankCardManager, filtered by
	 * whether loginType is "0", enables the card buttons and selects a card.
	 */
	final void refreshCardList() {
		this.cardList = BankCardManager.getInstance().getFilteredCards(
				TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0"));
		this.cardPagerAdapter = new BankCardAdapter(this.context, this.cardList, this.cardGalleryHeight,
				this.cardBgHeight, this.screenWidth);
		this.cardGallery.setAdapter(this.cardPagerAdapter);
		refreshPointIndicator();
		setLoginButtonsEnabled(true);
		cardGallery.setOnItemClickListener(new BankCardClickListener(this));

		// A one-shot request to land on the first type 5 card, falling back to index 0; the flag
		// is cleared so later refreshes restore selectedCardIndex.
		if (MBApplication.selectXwCard) {
			// 跳转到小微账户卡片，没有则选中第一张
			int xwIndex = 0;
			for (int i = 0, size = cardList.size(); i < size; i++) {
				if (cardList.get(i).getBankCardType() == 5) {
					xwIndex = i;
					break;
				}
			}
			cardGallery.setSelection(xwIndex);
			MBApplication.selectXwCard = false;
		} else {
			cardGallery.setSelection(selectedCardIndex);
		}
	}

	/**
	 * Records analytics when tracking is on and a recent-use entry for loginType "0", then sends a
	 * menu that needs login to LoginActivity with the menu attached, or opens it by its URL.
	 */
	void onMenuClicked(MenuVo menu) {
		// 菜单点击统计
		if (AppConfig.trackEnabled) {
			Map<String, Object> menuMap = new HashMap<String, Object>();
			menuMap.put("menu_code", menu.getMenu_id());
			menuMap.put("menu_name", menu.getMenu_name());
			menuMap.put("menu_picture", menu.getMenu_icon());
			menuMap.put("menu_url", menu.getMenu_url());

			String fancyId = menu.getMenu_id();
			String eventId = "click";
			String label = "";
			String tag = this.getClass().getName();
			CsiiWatcher.onEvent(eventId, fancyId, label, tag, menuMap);
		}

		// 记录最近使用的菜单
		String addressName = PreferenceHelper.getStringOrDefault("loginType", "0");
		if (addressName.equals("0")) {
			RecentlyUsedUtils.recordRecentlyUsed(menu.getMenu_id(), menu.getMenu_name());
		}

		// A login_flag of "0" marks a menu usable without login; any other value redirects a
		// logged-out user.
		if ((!TextUtils.equals(menu.getLogin_flag(), "0")) && (!loggedIn)) {
			Intent intent = new Intent(this.activity, LoginActivity.class);
			Bundle args = new Bundle();
			args.putBoolean("IS_BANK_PAGE", true);
			args.putSerializable("MENU", menu);
			intent.putExtras(args);
			this.activity.startActivity(intent);
			return;
		}
		// Direct login puts every menu in a WebFragment under the direct prefix, ahead of the
		// special point_exchange and dot_booking URLs checked next.
		if (MBApplication.isDirectLogin) {
			openWebFragment(menu.getMenu_name(), AppConfig.directMenuUrlPrefix
					+ MoneyUtils.replaceAppPlaceholders(menu.getMenu_url()));
		} else if (TextUtils.equals(menu.getMenu_url(), "point_exchange")) {
			// Opens the points mall for the currently selected card, so cardList must hold a card
			// at selectedCardIndex.
			BankCardVo card = cardList.get(selectedCardIndex);
			Intent intent = new Intent(this.activity, InteGralMallBaseActivity.class);
			Bundle args = new Bundle();
			args.putString("cardno", card.getBankCardNumberl());
			args.putString("url", "");
			intent.putExtras(args);
			this.activity.startActivity(intent);
		} else if (menu.getMenu_url().equals("dot_booking")) {
			MBApplication.instance.setRetryCount(1);
			startActivity(new Intent(this.activity, NodeBaseActivity.class));
		} else {
			openWebFragment(menu.getMenu_name(), AppConfig.menuUrlPrefix
					+ MoneyUtils.replaceAppPlaceholders(menu.getMenu_url()));
		}
	}

	/**
	 * Session mobile number values "2", "3" and "4" post to the network account URL with a loading
	 * dialog; any other value shows a cancel and confirm dialog kept in dialogOne.
	 */
	void onNetworkCheck(UserSession session) {
		if ((session.getMobileNo().equals("2")) || (session.getMobileNo().equals("3"))
				|| (session.getMobileNo().equals("4"))) {
			this.showLoading("加载中...");
			HttpRequester.post(HttpClientProvider.getClient((Context) this.activity), this.activity,
					UrlConfig.getUrl("LOGIN_TONETACC_URL"), "", new LoginResponseCallback(this, String.class));
		} else {
			CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
					this.activity);
			builder.setTitle(R.string.show_no_icon_title)
					.setMessage(R.string.show_no_network_message)
					.setNegativeButton("取消", new CancelDialogListener3(this))
					.setPositiveButton("确定", new CloseDialogListener3(this));
			this.dialogOne = builder.create();
			this.dialogOne.show();
		}
	}

	/**
	 * Value "2" only shows an information dialog; any other value goes through the login source
	 * check in direct login or requests the personal account URL directly.
	 */
	void onPeraccCheck(UserSession session) {
		if (session.getMobileNo().equals("2")) {
			CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
					this.activity);
			builder.setTitle(R.string.show_no_icon_title)
					.setMessage(R.string.show_no_peracc_message)
					.setPositiveButton("确定", new DirectBankDialogListener(this));
			this.dialogTwo = builder.create();
			this.dialogTwo.show();
		} else {
			if (MBApplication.isDirectLogin) {
				showLoading("加载中...");

				LoginManager loginLoader = new LoginManager(this.activity);
				loginLoader.setLoginListener(new LoginResultCallback(this));

				loginLoader.queryLoginSource();
			} else {
				requestPeraccOpen();
			}
		}
	}

	/**
	 * Posts an empty body to the personal account URL; LoginTypeResponseCallback receives the
	 * string response.
	 */
	final void requestPeraccOpen() {
		this.showLoading("加载中...");
		HttpRequester.post(HttpClientProvider.getClient((Context) this.activity), this.activity,
				UrlConfig.getUrl("LOGIN_TOPERACC_URL"), "", new LoginTypeResponseCallback(this, String.class));
	}

	/**
	 * Replaces the index container with a WebFragment and adds it to the back stack, so back
	 * returns to this screen; context must be a FragmentActivity.
	 */
	public void openWebFragment(String title, String url) {
		this.fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		args.putString("indexweb", "true");
		fragment.setArguments(args);
		ft.replace(R.id.index_container, fragment, "webfragment");
		ft.addToBackStack("webfragment");
		ft.commit();
	}

	// 查询当前贷记卡的菜单信息
	private void queryCreditCardInfo() {
		// Uses the selected card, so selectedCardIndex must be valid for cardList; the loader is
		// created once and reused.
		BankCardVo creditCardVo = cardList.get(selectedCardIndex);
		Logger2.error("TAG", "信用卡号：");
		if (creditQuery == null) {
			creditQuery = new CreditMenuLoader();
		}
		creditQuery.loadMenus(activity, creditCardVo, new MenuLoadCallback(this));
	}

	void openAccountPage(BankCardVo cardVo) {
		if (!cardVo.isNullDepositCardFlag()) {
			// 打开账户交易web页面
			String url = "";
			switch (cardVo.getBankCardType()) {
				case 1:
					// 网上卡
					url = UrlConfig.getUrl("NET_CARD_ACCOUNT_BANK_PAGE_URL").replace("@AcctNo", cardVo.getBankCardNumberl()).
							replace("@APPVERSION", AppConfig.appVersion);
					break;
				case 2:
					// 借记卡
					url = UrlConfig.getUrl("DEPOSIT_CARD_ACCOUNT_BANK_PAGE_URL").replace("@AcctNo", cardVo.getBankCardNumberl()).
							replace("@APPVERSION", AppConfig.appVersion);
					break;
				case 3:
					// 贷记卡
					if (MBApplication.showBookAcct) {
						url = UrlConfig.getUrl("CREDIT_CARD_ACCOUNT_BANK_PAGE_URL2").
								replace("@AcctNo", cardVo.getBankCardNumberl()).replace("@APPVERSION", AppConfig.appVersion).
								replace("@BookAcctType", cardVo.getBookAcctType());
					} else {
						url = UrlConfig.getUrl("CREDIT_CARD_ACCOUNT_BANK_PAGE_URL").replace("@AcctNo", cardVo.getBankCardNumberl()).
								replace("@APPVERSION", AppConfig.appVersion);
					}
					break;
				case 5:
					// 小微账户
					url = UrlConfig.getXwUrl("XW_MY_ACCOUNT_BANK_PAGE_URL").replace("@AcctNo", cardVo.getBankCardNumberl()).
							replace("@APPVERSION", AppConfig.appVersion);
					break;
				// Any other type keeps url as the empty string, which is still passed to
				// openWebFragment.
				default:
					break;
			}
			// 打开账户交易的web页面
			openWebFragment("我的账户", url);
		}
	}

	/**
	 * Posts MenuHintRunnable after 100 ms on a Handler tied to the calling thread's looper, but
	 * only while the scroll views exist and the preference named loadName is not yet true.
	 */
	private void openWebPageDelayed(String menuNo, String loadName) {
		if ((scrollView != null) && (scrollContentLayout != null)
				&& !PreferenceHelper.getBoolean(loadName, false)) {
			Handler handler = new Handler();
			Runnable runnable = new MenuHintRunnable(this, menuNo, loadName);
			handler.postDelayed(runnable, 100);
		}
	}

}
