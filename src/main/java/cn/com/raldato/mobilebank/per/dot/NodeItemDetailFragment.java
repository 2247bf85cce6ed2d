/*
 * Shows the detail page for one location chosen elsewhere: a bank branch, a community branch with
 * its client manager and marketing tabs, or a self-service device point. getLayoutId reads the
 * passed Bundle and picks the layout. setupViews then either requests client-manager data
 * (community) or starts a branch load on a worker thread, choosing between two loaders by
 * channelType. The bind methods later copy the loaded DetailResponse or field values into the
 * views. Shared fields such as phone, posX/posY, branchName and branchAddress feed the map, share,
 * appointment and call actions. getLayoutId must run before setupViews, and initTitleBar before
 * any load, because showLoading uses the dialog created there.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.CouponsShare;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.community.CommunityDiscountFragment;
import cn.com.raldato.mobilebank.per.community.CommunityPrefretailFragment;
import cn.com.raldato.mobilebank.per.community.CommunityRecommendFragment;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.BranchInfo;
import cn.com.raldato.mobilebank.per.model.ContactInfo;
import cn.com.raldato.mobilebank.per.model.CommunityInfo2;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.PhoneTextView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeItemDetailFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
	/**
	 * "1" selects the two bank layouts in getLayoutId and the bank coordinate paths in
	 * BranchClickListener; every other value is handled as a self-service device point.
	 */
	String bankType = ""; //网点类型
	String branchNo = ""; //网点机构号
	private String branchName = ""; //网点名称
	private String branchAddress = ""; //网点地址
	private String cityName = ""; //网点所属城市
	String detailAddress = ""; //网点详细地址
	String businessDate = "";
	String phone = ""; //网点联系电话
	private String orderMenuCode = null; //外币预约
	Animation leftInAnimation;
	private Animation fadeAnimation; //淡入淡出动画
	private RadioButton recommendRadio;
	private RadioButton discountRadio;
	private RadioButton prefretailRadio;
	Bundle arguments; //传递的参数
	/**
	 * Weak reference handed to LoadingDialog and TitleBarView instead of the Activity itself.
	 */
	private WeakReference<Context> contextRef;
	Context context;
	private LinearLayout bankAddressLayout;
	Button orderButton;
	BranchClickListener bankAddressListener;
	private ImageView businessImage;
	private ImageView transportImage;
	/**
	 * The two click listeners keep at most one of these flags true after a click, since opening
	 * one section closes the other; both share the single popupText view.
	 */
	private boolean businessExpanded = false; //是否展开业务信息
	private boolean transportExpanded = false; //是否展开交通信息
	String businessText = ""; //业务信息文本
	String transportText = ""; //交通信息文本
	TextView popupText;
	LoadingDialog loadingDialog;
	private ImageView popupAnchor;
	String openCounterText; //开放窗口
	String queueNumberText; //排队人数
	/**
	 * Current angle of each arrow, only ever 0 or 180, so the next rotation starts where the last
	 * one stopped.
	 */
	int arrowAngleA = 0;
	int arrowAngleB = 0;
	AlertDialog.Builder dialogBuilder;
	/**
	 * Coordinates kept as strings; they come from the arguments on the community path and from the
	 * loaded profile on the bank path, and are parsed with Double.parseDouble only when the map is
	 * opened.
	 */
	String posX = "";
	String posY = "";
	/**
	 * Holds MBApplication.instance.getTimeoutSeconds(), read in getLayoutId. Zero selects
	 * loadBranchInfo and profile coordinates; any other value selects loadBranchInfoAsync,
	 * argument coordinates and the secure appointment URL.
	 */
	private int channelType;
	/**
	 * Loaded detail read by bindBankDetail, bindAtmList and the address click; set to null in
	 * onDestroy.
	 */
	public DetailResponse branchService;

	private LinearLayout addressLayout; //地址路线导航布局
	private LinearLayout phoneLayout; //电话布局
	TextView branchNameView; //营业部名称
	TextView branchAddressView; //营业部地址
	LinearLayout managerLayout; //客户经理部分布局
	private FragmentManager childFragmentManager;
	TextView managerName; //客户经理名称
	TextView managerDescription; //客户经理描述
	TextView managerPhone; //客户经理号码
	/**
	 * Passed unchanged as "SearchScope" to the discount tab.
	 */
	int searchScope = 5000; //查询范围
	/**
	 * One map per client manager, keyed CbId, CbName, CbImage, CbPhone and CbDescribe. It is
	 * created in initTitleBar, so buildContactList must not run before that.
	 */
	public List<Map<String, Object>> contactData = null;
	HttpClient httpClient;
	public List<ContactInfo> contacts = null;
	CommunityInfo2 dataLoader;
	BranchInfo dataCache;
	Timer timer = new Timer();
	int pageIndex = 0;

	/**
	 * Index into contactData whose CbPhone is dialled from phone_layout; it must stay below
	 * contactData.size().
	 */
	int selectedIndex = 0; //客户经理选中索引
	HttpClient restClient = null;
	/**
	 * Numbers extracted by the regex in the bind methods and offered together by callManagerPhone.
	 * Each bind call appends without clearing.
	 */
	List<String> phoneList = new ArrayList<String>();

	String orderStatus = "";
	Handler loadHandler = new NodeDetailResultHandler(this);

	/**
	 * 加载数据
	 */
	public void loadBranchInfo() {
		// Shows the loading dialog first, then starts DetailLoadThread with this fragment.
		showLoading();
		new DetailLoadThread(this).start();
	}

	/**
	 * 异步任务加载
	 */
	public void loadBranchInfoAsync() {
		// Same dialog step as loadBranchInfo, but runs CounterInfoFetchTask on a new Thread;
		// setupViews calls this one when channelType is non-zero.
		showLoading();
		new Thread(new CounterInfoFetchTask(this)).start();
	}

	/**
	 * 发送请求加载数据
	 *
	 * @param branchNo
	 * @param requestType
	 */
	void requestData(String branchNo, String requestType) {
		// Used by the community path with "MbankVillageClientManagerQuery"; the branch number and
		// request type go to the thread unchanged.
		showLoading();
		new NodeDetailRequestThread(this, branchNo, requestType).start();
	}

	/**
	 * 解析联系人信息
	 *
	 * @param jArray
	 */
	protected List<ContactInfo> parseContacts(JSONArray jArray) {
		// Every array element becomes one ContactInfo; a missing key yields "" except the
		// description, which defaults to "客户经理". For example, [{"CbName":"A"}] gives id "", name
		// "A", image "", phone "" and that default description. An element that throws
		// JSONException is logged and skipped, so the result can be shorter than the array.
		List<ContactInfo> contacts = new ArrayList<ContactInfo>();
		for (int i = 0; i < jArray.length(); i++) {
			try {
				ContactInfo cbInfo = new ContactInfo();
				JSONObject jObject = jArray.getJSONObject(i);
				cbInfo.setId(jObject.has("CbId") ? jObject.getString("CbId") : "");
				cbInfo.setName(jObject.has("CbName") ? jObject.getString("CbName") : "");
				cbInfo.setImage(jObject.has("CbImage") ? jObject.getString("CbImage") : "");
				cbInfo.setPhone(jObject.has("CbPhone") ? jObject.getString("CbPhone") : "");
				cbInfo.setDescribe(jObject.has("CbDescribe") ? jObject.getString("CbDescribe") : "客户经理");
				contacts.add(cbInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contacts;
	}

	/**
	 * 根据联系人列表构建数据源
	 */
	public void buildContactList() {
		// Appends to contactData without clearing it, so a second call adds every manager again. A
		// null or empty contacts list only shows a toast and leaves contactData as it was.
		if (contacts != null && contacts.size() > 0) {
			for (ContactInfo dataObject : contacts) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("CbId", dataObject.getId());
				item.put("CbName", dataObject.getName());
				item.put("CbImage", dataObject.getImage());
				item.put("CbPhone", dataObject.getPhone());
				item.put("CbDescribe", dataObject.getDescribe());
				contactData.add(item);
			}
		} else {
			Toast.makeText(activity, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 定时任务
	 */
	TimerTask refreshTask = new NodeRefreshTask(this);
	final Handler refreshHandler = new NodeInfoHandler(this);

	/**
	 * 投递任务到主线程
	 */
	public void scheduleRefresh() {
		// Posts SessionTimeoutTask to updateHandler's queue instead of running it inline.
		// updateHandler is declared below, but field initializers run before any method can be
		// called, so it is set by then.
		updateHandler.post(new SessionTimeoutTask(this));
	}

	public Handler updateHandler = new NodeDetailMessageHandler(this);

	/**
	 * 显示提示语句
	 *
	 * @param anchor
	 */
	public void showPopup(ImageView anchor, String text) {
		// Stores the anchor for positionPopup, replaces the text, then registers a
		// LayoutHeightListener on the text's view tree so work can happen after the next layout
		// pass.
		popupAnchor = anchor;
		popupText.setText(text);
		//添加布局监听器
		popupText.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
	}

	/**
	 * 定位提示语句显示区域
	 *
	 * @param height
	 */
	public void positionPopup(int height) {
		// Puts the text's top margin at the anchor's on-screen Y and its left and right margins at
		// 10dp converted to pixels. At density 2.0 that is (int)(10*2.0+0.5) = 20px; at density
		// 1.5 it is (int)15.5 = 15px.
		int[] location = new int[2];
		popupAnchor.getLocationOnScreen(location);
		int screenPos = location[1]; //获取文本默认显示位置Y坐标
		RelativeLayout.LayoutParams marParams = (RelativeLayout.LayoutParams) popupText.getLayoutParams();
		int padding = 10;
		final float scale = getResources().getDisplayMetrics().density;
		int marW = (int) (padding * scale + 0.5f); //左右边距为10dp
		marParams.setMargins(marW, screenPos, marW, 0); //设置左、上、右边距
		popupText.setLayoutParams(marParams);
	}

	/**
	 * 读取传递的参数并返回布局
	 */
	@Override
	public int getLayoutId() {
		// Reads the arguments before the layout is chosen, so setupViews can rely on these fields.
		// For example, bankType "1" with CityName "X" gives node_community_detail, bankType "1"
		// with CityName "" gives node_bank_detail, and bankType "2" gives node_atm_detail.
		// bankType must be non-null here, because equals is called on it.
		arguments = getArguments();
		channelType = MBApplication.instance.getTimeoutSeconds();
		if (arguments != null) {
			branchNo = arguments.getString("BranchNo"); //机构号
			bankType = arguments.getString("bankType"); //网点类型
			cityName = arguments.getString("CityName"); //网点所属城市
			branchName = arguments.getString("BranchName"); //网点名称
			branchAddress = arguments.getString("BranchAddress"); //网点地址
			orderMenuCode = arguments.getString("OrderMenuCode"); //业务预约菜单编码
			log("cityName==" + cityName);
		}
		// 银行，ATM的布局视图分辨加载
		if (bankType.equals("1")) {
			if (cityName != null && !cityName.equals("")) {
				return R.layout.node_community_detail;
			} else {
				return R.layout.node_bank_detail;
			}
		} else {
			return R.layout.node_atm_detail;
		}
	}

	/**
	 * 初始化顶部栏上按钮
	 */
	@Override
	public void initTitleBar() {
		// Creates the loading dialog, context and contactData before the view setup that may start
		// a load, then adds the title bar with a back button on the left and "分享" on the right.
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
		context = getActivity();
		contactData = new ArrayList<Map<String, Object>>();
		LinearLayout titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(contextRef);
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle(getResources().getString(R.string.community_network));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new AppointmentClickListener(this));
		titleBar.setRightButton(null, "分享");
		titleBar.setRightAction(new ReloadClickListener(this));
		titleBar.setTitle(getResources().getString(R.string.community_network));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new AppointmentBackListener(this));
		titleBar.setRightButton(null, "分享");
		titleBar.setRightAction(new ReloadBackListener(this));
	}

	@Override
	public void initEvents() {

	}

	/**
	 * 视图初始化
	 */
	@Override
	public void setupViews() {
		// Uses the same cityName test as getLayoutId, so this branch finds the community layout's
		// views. pos_x and pos_y are copied only when present and non-empty; otherwise posX and
		// posY stay "".
		if (cityName != null && !cityName.equals("")) {
			if (arguments.getString("pos_x") != null && !arguments.getString("pos_x").equals("")) {
				posX = arguments.getString("pos_x");  //右上角分享用
			}
			if (arguments.getString("pos_y") != null && !arguments.getString("pos_y").equals("")) {
				posY = arguments.getString("pos_y");  //右上角分享用
			}
			recommendRadio = (RadioButton) rootView.findViewById(R.id.spdb_community_recommend);
			discountRadio = (RadioButton) rootView.findViewById(R.id.spdb_community_discount);
			prefretailRadio = (RadioButton) rootView.findViewById(R.id.spdb_community_prefretail);
			managerName = (TextView) rootView.findViewById(R.id.manager_name);
			managerDescription = (TextView) rootView.findViewById(R.id.manager_descripe);
			managerPhone = (TextView) rootView.findViewById(R.id.manager_phone);
			branchNameView = (TextView) rootView.findViewById(R.id.community_branch_name);
			branchAddressView = (TextView) rootView.findViewById(R.id.community_branch_address);
			managerLayout = (LinearLayout) rootView.findViewById(R.id.manager_layout);
			leftInAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_in);
			fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade);
			phoneLayout = (LinearLayout) rootView.findViewById(R.id.phone_layout);
			addressLayout = (LinearLayout) rootView.findViewById(R.id.address_layout);
			recommendRadio.setOnClickListener(this);
			discountRadio.setOnClickListener(this);
			prefretailRadio.setOnClickListener(this);
			phoneLayout.setOnClickListener(this);
			addressLayout.setOnClickListener(this);
			// Manager data is requested only for a non-empty branch number; with none, the manager
			// section keeps its layout defaults.
			if (branchNo != null && !branchNo.equals("")) {
				requestData(branchNo, "MbankVillageClientManagerQuery");
			}
			if (branchName != null) {
				
				// Removes the first occurrence of each prefix in turn. For example,
				// "示例金融银行股份有限公司某支行" becomes "银行股份有限公司某支行", then "股份有限公司某支行", then "某支行".
				branchNameView.setText(branchName.replaceFirst("示例金融", "").replaceFirst("银行", "").replaceFirst("股份有限公司", ""));
			}
			branchAddressView.setText(branchAddress);
		} else {
			// Bank or device layout: one BranchClickListener is created here and later shared by
			// the address row, the business and transport rows and the order button.
			orderButton = (Button) rootView.findViewById(R.id.orderButton);
			bankAddressLayout = (LinearLayout) rootView.findViewById(R.id.bank_address_layout);
			bankAddressListener = new BranchClickListener(activity);
			//路线规划
			bankAddressLayout.setOnClickListener(bankAddressListener);
			if (channelType == 0) {
				loadBranchInfo();
			} else {
				loadBranchInfoAsync();
			}
		}
	}

	/**
	 * 绑定网点详情页面
	 */
	final void bindBankDetail() {
		// Fills the bank layout from branchService's header, so branchService must already be
		// loaded. It also overwrites branchName, branchAddress, phone, posX and posY with the
		// server values, which the later share, map and call actions then use.
		if (arguments != null) {
			businessImage = (ImageView) rootView.findViewById(R.id.businessImage);
			transportImage = (ImageView) rootView.findViewById(R.id.transportImg);
			businessImage.setOnClickListener(new BusinessClickListener());
			transportImage.setOnClickListener(new TransportClickListener());
			LinearLayout businessLayout = (LinearLayout) rootView.findViewById(R.id.businessLayout);
			businessLayout.setOnClickListener(bankAddressListener);
			LinearLayout transportLayout = (LinearLayout) rootView.findViewById(R.id.transportLayout);
			transportLayout.setOnClickListener(bankAddressListener);
			orderButton = (Button) rootView.findViewById(R.id.orderButton);
			popupText = (TextView) rootView.findViewById(R.id.textView);
			//更新网点详情界面信息
			DetailResponse.Profile profile = branchService.getHeader();
			TextView branchNameView = (TextView) rootView.findViewById(R.id.BANK_NAME);
			if (profile.getName() != null) {
				branchNameView.setText(profile.getName().replaceFirst("示例金融", ""));
			}
			branchName = profile.getName(); //营业部名称
			//网点信息显示
			TextView branchAddressView = (TextView) rootView.findViewById(R.id.BANK_ADDRESS);
			branchAddress = profile.getAddress(); //营业部地址
			branchAddressView.setText(branchAddress + "    " + profile.getDetailAddress());
			phone = profile.getPhone(); //营业部联系电话
			TextView phoneView = (TextView) rootView.findViewById(R.id.node_phone);
			phoneView.setText(phone);
			LinearLayout phoneLayout = (LinearLayout) rootView.findViewById(R.id.phoneLayout);
			phoneLayout.setOnClickListener(new RefreshClickListener(this));
			// Matches any number of "digits-" groups followed by 7 to 100 digits. For
			// "021-12345678/87654321", find() returns "021-12345678" and then "87654321". phone
			// must be non-null for the matcher.
			Pattern pattern = Pattern.compile("(\\d+\\-)*\\d{7,100}"); //匹配电话号码
			/* Matcher类的构造方法也是私有的,不能随意创建,只能通过Pattern.matcher(CharSequence input)方法得到该类的实例. */
			Matcher matcher = pattern.matcher(phone);
			/* 如果存在子字符串和此模式匹配,则返回 true */
			while (matcher.find()) {
				phoneList.add(matcher.group()); //获取多个电话号码
			}
			TextView businessDateView = (TextView) rootView.findViewById(R.id.BUSINESS_DATE);
			businessDateView.setText(profile.getBusinessDate()); //营业时间
			businessText = profile.getBusinessInfo();
			TextView openCounter = (TextView) rootView.findViewById(R.id.open_counter); //开放窗口
			openCounter.setText(profile.getOpenCounter());
			
			TextView queueNumber = (TextView) rootView.findViewById(R.id.queue_number); //排队人数
			queueNumber.setText(profile.getQueueNumber());

			transportText = profile.getTransportInfo();
			posX = profile.getPosX(); //横坐标
			posY = profile.getPosY(); //纵坐标

			// Only "1" gives the button its label and the click listener; any other value, null
			// included, changes only the text, and no listener is attached here.
			String status = profile.getOrderFlag(); //用户预约业务的标识
			if (orderButton != null) {
				if ("1".equals(status)) {
					orderButton.setText("业务预约");
					orderButton.setOnClickListener(bankAddressListener);
				} else {
					orderButton.setText("当前暂不能预约");
				}
			}
		}
	}

	/**
	 * 获取并显示自助设备信息列表
	 */
	final void bindAtmList() {
		if (arguments != null) {
			// Name and address come from the arguments, not from the loaded header. Each group
			// becomes one row, with TermType shown in atmName and ATMStopFlagName in atmStatus.
			// When the group list is null or empty, no adapter is set.
			List<DetailResponse.Group> group1 = branchService.getGroups();
			TextView branchNaemView = (TextView) rootView.findViewById(R.id.BANK_NAME);
			branchNaemView.setText(arguments.getString("BranchName"));
			branchName = arguments.getString("BranchName");
			TextView branchAddressView = (TextView) rootView.findViewById(R.id.BANK_ADDRESS);
			branchAddressView.setText(arguments.getString("BranchAddress"));
			branchAddress = arguments.getString("BranchAddress");
			//自助设备描述
			List<Map<String, Object>> atmList = new ArrayList<Map<String, Object>>();
			if (group1 != null && group1.size() > 0) {
				for (DetailResponse.Group dataObject : group1) {
					Map<String, Object> atm = new HashMap<String, Object>();
					atm.put("TermType", dataObject.getTermType());
					atm.put("ATMStopFlagName", dataObject.getStopFlagName());
					atmList.add(atm);
				}
				ListView atmListView = (ListView) rootView.findViewById(R.id.node_listview);
				SimpleAdapter adapter = new SimpleAdapter(context, atmList, R.layout.node_atm_list_item,
						new String[]{"TermType", "ATMStopFlagName"}, new int[]{
						R.id.atmName, R.id.atmStatus});
				atmListView.setAdapter(adapter);
				// The list scrolls to its last row whenever its data changes.
				atmListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		}
	}

	/**
	 * 绑定网点管理信息，展示
	 */
	final void bindBranchDetail() {
		// Same view wiring as bindBankDetail, but every value comes from fields (branchName,
		// detailAddress, businessDate, orderStatus, openCounterText, queueNumberText), which must
		// be filled before this call. businessText and transportText are not set here, so the
		// popups show whatever those fields already hold.
		if (arguments != null) {
			businessImage = (ImageView) rootView.findViewById(R.id.businessImage);
			transportImage = (ImageView) rootView.findViewById(R.id.transportImg);
			businessImage.setOnClickListener(new BusinessClickListener());
			transportImage.setOnClickListener(new TransportClickListener());
			LinearLayout businessLayout = (LinearLayout) rootView.findViewById(R.id.businessLayout);
			businessLayout.setOnClickListener(bankAddressListener);
			LinearLayout transportLayout = (LinearLayout) rootView.findViewById(R.id.transportLayout);
			transportLayout.setOnClickListener(bankAddressListener);
			orderButton = (Button) rootView.findViewById(R.id.orderButton);
			popupText = (TextView) rootView.findViewById(R.id.textView);
			//更新网点详情界面信息
			TextView branchNameView = (TextView) rootView.findViewById(R.id.BANK_NAME);
			branchNameView.setText(branchName); //营业部名称
			//网点信息显示
			TextView branchAddressView = (TextView) rootView.findViewById(R.id.BANK_ADDRESS);
			branchAddressView.setText(branchAddress + "    " + detailAddress);
			TextView phoneView = (TextView) rootView.findViewById(R.id.node_phone);
			phoneView.setText(phone);
			LinearLayout phoneLayout = (LinearLayout) rootView.findViewById(R.id.phoneLayout);
			phoneLayout.setOnClickListener(new RefreshBackListener(this));
			Pattern pattern = Pattern.compile("(\\d+\\-)*\\d{7,100}"); //匹配电话号码
			/* Matcher类的构造方法也是私有的,不能随意创建,只能通过Pattern.matcher(CharSequence input)方法得到该类的实例. */
			Matcher matcher = pattern.matcher(phone);
			/* 如果存在子字符串和此模式匹配,则返回 true */
			while (matcher.find()) {
				phoneList.add(matcher.group()); //获取多个电话号码
			}
			TextView businessDateView = (TextView) rootView.findViewById(R.id.BUSINESS_DATE);
			businessDateView.setText(businessDate.toString());
			String status = orderStatus; //用户预约业务的标识
			if (orderButton != null) {
				if ("1".equals(status)) {
					orderButton.setText("业务预约");
					orderButton.setOnClickListener(bankAddressListener);
				} else {
					orderButton.setText("当前暂不能预约");
				}
			}
			//开放窗口和排队人数
			TextView openCounterView = (TextView) rootView.findViewById(R.id.open_counter);
			openCounterView.setText(openCounterText);
			TextView queueNumberView = (TextView) rootView.findViewById(R.id.queue_number);
			queueNumberView.setText(queueNumberText);

		}
	}

	/*** 分享 */
	public void shareBranch() {
		// The message joins the fixed prefix, branchName and branchAddress. The coordinates go as
		// the raw strings, not parsed, and "from" tells CouponsShare which page opened it.
		Intent intent = new Intent(activity, CouponsShare.class);
		Bundle bundle = new Bundle();
		bundle.putString("message",
				"示例金融" + branchName + "，就在" + branchAddress + "，欢迎大家前去办理业务！");

		bundle.putString("image", "");

		bundle.putString("posX", posX);
		bundle.putString("posY", posY);
		bundle.putString("title", "分享好友");
		bundle.putString("from", "NodeDetailActivity");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 业务展开按钮监听器
	 */
	class BusinessClickListener implements View.OnClickListener {
		/**
		 * Always flips arrow A. On opening it first closes an open transport section, flipping
		 * arrow B back, and then shows businessText. On closing it just hides the shared popup.
		 */
		@Override
		public void onClick(View v) {
			rotateArrowA(businessImage, 1);
			if (!businessExpanded) {
				businessExpanded = true;
				if (transportExpanded) {
					transportExpanded = false;
					rotateArrowB(transportImage, 1);
				}
				showPopup(businessImage, businessText);
				popupText.setVisibility(View.VISIBLE);
			} else {
				businessExpanded = false;
				popupText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 交通展开按钮监听器
	 */
	class TransportClickListener implements View.OnClickListener {
		/**
		 * Mirror of BusinessClickListener: transport opens only after the business section and
		 * arrow A are reset.
		 */
		@Override
		public void onClick(View v) {
			rotateArrowB(transportImage, 1);
			if (!transportExpanded) {
				transportExpanded = true;
				if (businessExpanded) {
					businessExpanded = false;
					rotateArrowA(businessImage, 1);
				}
				showPopup(transportImage, transportText);
				popupText.setVisibility(View.VISIBLE);
			} else {
				transportExpanded = false;
				popupText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 地址、营业、交通及预约的点击事件
	 */
	class BranchClickListener implements View.OnClickListener {
		/**
		 * Dispatches on the clicked view's id; the business and transport rows forward to their
		 * arrow images, so both touch targets behave the same.
		 */
		private Activity activity;

		public BranchClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.bank_address_layout:
					if (arguments != null) {
						Intent intent = new Intent(context, SPDBRouteMapView.class);
						Bundle bundle = new Bundle();
						String posX = "";
						String posY = "";
						// Picks the coordinate source. A bank with a community city or a non-zero
						// channelType uses the argument coordinates, any other bank uses the
						// loaded header, and a device point uses the first group. A device point
						// with an empty group list keeps "" and ends in the failure toast.
						if (bankType.equals("1")) {
							if ((cityName != null && !cityName.equals("")) || channelType != 0) {
								posX = arguments.getString("pos_x");
								posY = arguments.getString("pos_y");
							} else {
								DetailResponse.Profile profile = branchService.getHeader();
								posX = profile.getPosX(); //横坐标
								posY = profile.getPosY(); //纵坐标
							}
						} else {
							// 自助设备列表
							List<DetailResponse.Group> group = branchService.getGroups();
							if (group.size() > 0) {
								DetailResponse.Group atmInfo = group.get(0);
								// 自助设备描述
								posX = atmInfo.getPosX(); //横坐标
								posY = atmInfo.getPosY(); //纵坐标
							}
						}
						// Both strings must be non-blank after trimming before they are parsed and
						// the map is opened.
						if (!posX.trim().equals("") && !posY.trim().equals("")) {
							bundle.putDouble("posX", Double.parseDouble(posX));
							bundle.putDouble("posY", Double.parseDouble(posY));
							bundle.putString("title", "附近网点位置");
							bundle.putString("DisType", "node");
							bundle.putInt("leftButtonResId", R.drawable.fiance_left_title_bg);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Toast.makeText(context, "获取网点位置信息失败", Toast.LENGTH_LONG).show();
						}
					}
					break;

				// 营业展开按钮
				case R.id.businessLayout:
					businessImage.performClick();
					break;

				// 公交展开按钮
				case R.id.transportLayout:
					transportImage.performClick();
					break;
				
				case R.id.orderButton:
					// Branch number and name must both differ from "" before the appointment page
					// opens; otherwise a toast is shown.
					if (!"".equals(branchNo) && !"".equals(branchName)) {
						Intent appointBusniessIntent = new Intent(context, ComWebviewActivity.class);
						Bundle appointBusniessBundle = new Bundle();
						try {
							// Zero builds the appointment URL from session data: a null mobile
							// number, master id or person name becomes "", and @isFlag is "1" when
							// logged in, else "0". branchName is URL-encoded as UTF-8, so "某"
							// becomes "%E6%9F%90" in the query.
							if(MBApplication.instance.getTimeoutSeconds() == 0){
								String customerNo = UserSession.getInstance().getLoginMobileNo() == null ? "" : String
										.valueOf(UserSession.getInstance().getLoginMobileNo());
								String masterId = UserSession.getInstance().getMasterId() == null ? "" : String
										.valueOf(UserSession.getInstance().getMasterId());
								String personName = UserSession.getInstance().getPersonName() == null ? "" : String
										.valueOf(UserSession.getInstance().getPersonName());
								appointBusniessBundle.putString("url", UrlConfig.getUrl("AppointmentInput_URL")
										.replace("@branchNo", branchNo)
										.replace("@branchName", URLEncoder.encode(branchName, "UTF-8"))
										.replace("@appversoin", AppConfig.APP_VERSION)
										.replace("@islogin", String.valueOf(UserSession.getInstance().isLogin()))
										.replace("@loginmobileno", customerNo)
										.replace("@masterid", masterId)
										.replace("@PersonName", personName)
										.replace("@isFlag", (UserSession.getInstance().isLogin() ? "1" : "0"))
								);
						     } else {
						    	 appointBusniessBundle.putString("url", UrlConfig.getSecureUrl("Foregin_Currency_URL")
											.replace("@branchNo", branchNo)
											.replace("@branchName", URLEncoder.encode(branchName, "UTF-8"))
											.replace("@appversoin", AppConfig.APP_VERSION)
											.replace("@OrderMenuCode", orderMenuCode)
									);
						     }
							appointBusniessBundle.putString("title", "业务预约");
							appointBusniessIntent.putExtras(appointBusniessBundle);
							startActivity(appointBusniessIntent);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							businessImage.performClick();
						}
					} else {
						Toast.makeText(context, "网点机构号或网点名称为空", Toast.LENGTH_LONG).show();
					}
			}
		}
	}

	/**
	 * 旋转箭头图标
	 */
	private void rotateArrowA(View view, int position) {
		// Rotates about the view's centre, alternating 0→180 and 180→0 on successive calls. The
		// duration is position×1000 ms, so 1 gives one second. setFillAfter keeps the final angle,
		// so the arrow stays flipped after the animation ends.
		float midX = (float) (view.getWidth() / 2.0);
		float midY = (float) (view.getHeight() / 2.0);
		RotateAnimation rotateAnimation;
		if (arrowAngleA == 0) {
			rotateAnimation = new RotateAnimation(0, 180, midX, midY);
			arrowAngleA = 180;
		} else {
			rotateAnimation = new RotateAnimation(180, 0, midX, midY);
			arrowAngleA = 0;
		}
		rotateAnimation.setDuration(position * 1000);
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}

	/**
	 * Same as rotateArrowA but tracks arrowAngleB, so the two arrows flip independently.
	 */
	private void rotateArrowB(View view, int position) {
		float midX = (float) (view.getWidth() / 2.0);
		float midY = (float) (view.getHeight() / 2.0);
		RotateAnimation rotateAnimation;
		if (arrowAngleB == 0) {
			rotateAnimation = new RotateAnimation(0, 180, midX, midY);
			arrowAngleB = 180;
		} else {
			rotateAnimation = new RotateAnimation(180, 0, midX, midY);
			arrowAngleB = 0;
		}
		rotateAnimation.setDuration(position * 1000);
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}

	/**
	 * 显示对话框
	 */
	protected void showLoading() {
		// Sets the wait text and shows the dialog; loadingDialog must already exist, as
		// initTitleBar creates it.
		loadingDialog.setTipText("正在加载数据,请稍候...");
		loadingDialog.show();
	}

	@Override
	public void onDestroy() {
		// Cancels the timer so no refresh task runs after destruction, dismisses the dialog, and
		// drops view, argument and listener references. phoneList is cleared and set to null only
		// when it held entries.
		super.onDestroy();
		timer.cancel();
		if (context != null) {
			context = null;
		}
		if (branchService != null) {
			branchService = null;
		}
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if (bankAddressLayout != null) {
			bankAddressLayout = null;
		}
		if (orderButton != null) {
			orderButton = null;
		}
		if (arguments != null) {
			arguments = null;
		}
		if (businessImage != null) {
			businessImage = null;
		}
		if (transportImage != null) {
			transportImage = null;
		}
		if (popupText != null) {
			popupText = null;
		}
		if (bankAddressListener != null) {
			bankAddressListener = null;
		}
		if (phoneList != null && phoneList.size() > 0) {
			phoneList.clear();
			phoneList = null;
		}
	}

	/**
	 * 营销页面跳转
	 * @param fragment
	 */
	public void showCommunityFragment(Fragment fragment) {
		// Pops at most one back-stack entry immediately, then swaps the community_content
		// container. A null argument shows a CommunityRecommendFragment with no arguments. The new
		// transaction is not added to the back stack.
		childFragmentManager = getChildFragmentManager();
		if (childFragmentManager.getBackStackEntryCount() > 0) {
			childFragmentManager.popBackStackImmediate();
		}
		FragmentTransaction transaction = childFragmentManager.beginTransaction();
		if (fragment == null) {
			fragment = new CommunityRecommendFragment();
		}
		transaction.replace(R.id.community_content, fragment, AppConfig.FRAGMENT_TAG);
		transaction.commit();
	}

	/**
	 * 网点详情页面，呼叫，导航，社区栏目点击事件
	 */
	@Override
	public void onClick(View v) {
		// With managers loaded, the selected manager's CbPhone replaces the phone field before
		// dialling. The three tab cases set all radio states by hand so exactly one is checked.
		switch (v.getId()) {
			case R.id.phone_layout:
				if (contactData != null && contactData.size() > 0) {
					Map<String, Object> eitem = contactData.get(selectedIndex);
					phone = eitem.get("CbPhone").toString();
				}
				// The call goes ahead only when the manager or branch phone is non-empty. Without the
				// permission, CALL_PHONE is requested first.
				if (phone != null && !phone.equals("")) {
					callBranchPhone();
				}
				break;
				
			case R.id.address_layout:
				// Requires both coordinate strings to be non-null and non-empty; otherwise a toast
				// asks the user to retry.
				Intent intent = new Intent(activity, SPDBRouteMapView.class);
				Bundle bundle = new Bundle();
				if(null != posX && !posX.equals("") && null != posY && !posY.equals("")){
					bundle.putDouble("posX", Double.parseDouble(posX));
					bundle.putDouble("posY", Double.parseDouble(posY));
					bundle.putString("DisType","node");
					bundle.putString("title", "商户位置");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Toast.makeText(activity, "定位失败,稍候重试!", Toast.LENGTH_LONG).show();
				}
				break;
				
			case R.id.spdb_community_recommend:
				recommendRadio.setChecked(true);
				discountRadio.setChecked(false);
				prefretailRadio.setChecked(false);
				CommunityRecommendFragment communityRecommendFragment = new CommunityRecommendFragment();
				Bundle recommendBundle = new Bundle();
				recommendBundle.putString("VillId", branchNo);
				communityRecommendFragment.setArguments(recommendBundle);
				showCommunityFragment(communityRecommendFragment);
				break;
				
			case R.id.spdb_community_discount:
				// The discount tab receives the branch number, both coordinate strings and
				// searchScope; the recommend tab gets only the branch number and the prefretail
				// tab gets no arguments.
				CommunityDiscountFragment communityDiscountFragment = new CommunityDiscountFragment();
				Bundle discountBundle = new Bundle();
				discountBundle.putString("VillId", branchNo);
				discountBundle.putString("VillX", posX);
				discountBundle.putString("VillY", posY);
				discountBundle.putInt("SearchScope", searchScope);
				recommendRadio.setChecked(false);
				discountRadio.setChecked(true);
				prefretailRadio.setChecked(false);
				communityDiscountFragment.setArguments(discountBundle);
				showCommunityFragment(communityDiscountFragment);
				break;
				
			case R.id.spdb_community_prefretail:
				CommunityPrefretailFragment communityPrefretailFragment = new CommunityPrefretailFragment();
				recommendRadio.setChecked(false);
				discountRadio.setChecked(false);
				prefretailRadio.setChecked(true);
				showCommunityFragment(communityPrefretailFragment);
				break;
		
		}
	}
	
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// A denied CALL_PHONE request opens a dialog that points the user to the app settings,
		// using the call-phone rationale string.
		EasyPermissions.showSettingsDialog(this, getString(R.string.permissions_call_phone), R.string.permissions_setting, R.string.cancel, perms);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to EasyPermissions with this fragment as the callbacks, so the
		// granted and denied methods above are reached from here.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	@PermissionRequestCode(requestCode = 3)
	final void callManagerPhone() {
		// Offers every number in phoneList in one PhoneTextView dialog. Without CALL_PHONE it
		// requests the permission with code 3, the same code the annotation declares.
		String[] permissions = {Manifest.permission.CALL_PHONE};
		if(EasyPermissions.hasPermissions(getActivity(), permissions)){
			new PhoneTextView(context, phoneList).showDialog();
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.permissions_call_phone), 
					3, permissions);
		}
	}
	
	@PermissionRequestCode(requestCode = 3)
	private void callBranchPhone(){
		// Same permission step as callManagerPhone, but the dialog offers only the single phone
		// value.
		String[] permissions = {Manifest.permission.CALL_PHONE};
		if(EasyPermissions.hasPermissions(getActivity(), permissions)){
			new PhoneTextView(activity, Arrays.asList(phone)).showDialog();
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.permissions_call_phone), 
					3, permissions);
		}
	}
}
