/*
 * Shows one community's details, its branch and its account managers, with three tabs that swap
 * fragments into a content area. initViews binds the views and title bar and reads the community
 * id, coordinates and search radius from the intent. When an id is present, it also starts a
 * background load behind a loading dialog; initData then registers the click targets.
 * parseManagers and fillManagerMaps turn manager JSON into ContactInfo items and then into
 * key-value maps. onClick uses the loaded communityInfo, branchInfo and managerList to open the
 * map, switch tabs or dial a manager, and dialing goes through a CALL_PHONE permission check with
 * request code 3.
 */
package cn.com.raldato.mobilebank.per.community;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.dot.SPDBRouteMapView;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.model.BranchInfo;
import cn.com.raldato.mobilebank.per.model.CommunityInfo2;
import cn.com.raldato.mobilebank.per.model.ContactInfo;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.PhoneTextView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDetailActivity extends BaseActivity implements
		View.OnClickListener, EasyPermissions.PermissionCallbacks {

	private FragmentManager fragmentManager;

	Animation leftInAnimation;
	private Animation fadeAnimation;
	private LinearLayout phoneLayout, addressLayout;
	private WeakReference<Context> contextRef;
	private LoadingDialog loadingDialog;
	private RadioButton recommendRadio;
	private RadioButton discountRadio;
	private RadioButton prefRetailRadio;
	private TitleBarView titleBar;
	HttpClient httpClient; 
	CommunityInfo2 communityInfo;
	BranchInfo branchInfo;
	TextView communityNameText, communityAddressText, branchNameText,
			branchAddressText, managerNameText, managerDescText,
			managerPhoneText;
	LinearLayout managerLayout;
    /**
     * Stays empty unless the intent supplies "VillId"; while it is empty, no load is started.
     */
    String villId = "";
    private String villX="",villY="";
    private int searchScope = 3000;
  /**
   * managerList is created in initViews and only grows through fillManagerMaps; managers holds the
   * parsed ContactInfo items it is filled from.
   */
  public List<Map<String, Object>> managerList=null;
  public List<ContactInfo> managers=null;
  private int currentTab=0;
  /**
   * The timer, the task and the two handlers are all created together with the activity, and each
   * handler and the task hold a reference to it.
   */
  Timer managerTimer = new Timer();
  int managerIndex = 0;
  /**
   * Index into managerList of the manager dialed by callManager.
   */
  int lastManagerIndex = 0;
  public Handler handler = new CommunityDetailHandler(this);
  TimerTask managerSwitchTask = new CommunityDetailTimerTask(this);
  final Handler managerSwitchHandler = new CommunityDetailRotateHandler(this);
  
	@Override
	protected int getLayoutId() {
		return R.layout.spdb_community_detail_layout;
	}

	@Override
	protected void initViews() {
		contextRef = new WeakReference<Context>(this);
		// The dialog receives the weak reference created on the line before.
		loadingDialog = new LoadingDialog(contextRef);
		managerList=new ArrayList<Map<String, Object>>();
		recommendRadio = (RadioButton) findViewById(R.id.spdb_community_recommend);
		discountRadio = (RadioButton) findViewById(R.id.spdb_community_discount);
		prefRetailRadio = (RadioButton) findViewById(R.id.spdb_community_prefretail);
		communityNameText = (TextView) findViewById(R.id.community_name);
		communityAddressText = (TextView) findViewById(R.id.community_address);
		branchNameText = (TextView) findViewById(R.id.community_branch_name);
		branchAddressText = (TextView) findViewById(R.id.community_branch_address);
		managerNameText = (TextView) findViewById(R.id.manager_name);
		managerDescText = (TextView) findViewById(R.id.manager_descripe);
		managerPhoneText = (TextView) findViewById(R.id.manager_phone);
		managerLayout = (LinearLayout) findViewById(R.id.manager_layout);
	
		leftInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.left_in);
	
		fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		final LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(contextRef);
		layout.addView(titleBar.inflateTitle());
		titleBar.setRightButton(null, null);
		titleBar.setTitle(getResources().getString(
				R.string.community_detail_title));
		titleBar.setRightAction(new CommunityDetailNoOpListener(this));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new CommunityDetailBackListener(this));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
	    	  			// Only "VillId" is checked; VillX and VillY come back null from Bundle if
	    	  			// absent, and a missing SearchScope gives 0.
	    	  			if(bundle.containsKey("VillId"))
	    						{
	    			            villId = bundle.getString("VillId");
	    						villX = bundle.getString("VillX");
	    						villY=bundle.getString("VillY");
	    						searchScope = bundle.getInt("SearchScope");
	    						}
	    }
	  // The load runs only for a non-null, non-empty id, and the fixed transaction name is passed
	  // on to the load thread.
	  if(villId!=null&&!villId.equals(""))
			loadCommunity(villId,"MbankAmbitusCommunityInfo");
	}

	@Override
	protected void initData() {
		recommendRadio.setOnClickListener(this);
		discountRadio.setOnClickListener(this);
		prefRetailRadio.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
	}

	public void switchFragment(Fragment fragment) {
		// Any entry left on the back stack is popped at once before the replace, and the
		// replacement is committed without being added to the back stack, so tab changes create no
		// back-stack entries.
		fragmentManager = this.getSupportFragmentManager();

		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		}

		FragmentTransaction fTrans = fragmentManager.beginTransaction();
		Fragment mFragment;
		// A null argument falls back to a recommend fragment with no arguments, so that fragment
		// carries no VillId.
		if (fragment == null) {
			mFragment = new CommunityRecommendFragment();
		} else {
			mFragment = fragment;
		}
		fTrans.replace(R.id.community_content, mFragment,
				AppConfig.FRAGMENT_TAG_COMMUNITY_CONTENT);
		fTrans.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_layout:	
			Intent intent = new Intent(activity,SPDBRouteMapView.class);
			Bundle bundle = new Bundle();
			// Opening the map requires branchInfo to be set by the load. Coordinates arrive as strings. The map
			// opens only when both are non-empty; otherwise a toast asks to retry later.
			if(branchInfo!=null&&branchInfo.getPosX()!=null&&!branchInfo.getPosX().equals("")&&branchInfo.getPosY()!=null&&!branchInfo.getPosY().equals(""))
			{
				bundle.putDouble("posX", Double.parseDouble(branchInfo.getPosX()));
				bundle.putDouble("posY", Double.parseDouble(branchInfo.getPosY()));
				bundle.putString("DisType", "node");
				bundle.putString("title", "商户位置");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else
			Toast.makeText(activity, "定位失败,稍候重试!", Toast.LENGTH_LONG).show();
			break;
		case R.id.spdb_community_recommend:
			// The three radio buttons are set by hand in each case so that exactly one shows as
			// checked.
			recommendRadio.setChecked(true);
			discountRadio.setChecked(false);
			prefRetailRadio.setChecked(false);
			CommunityRecommendFragment recommendFragment = new CommunityRecommendFragment();
			Bundle recommendBundle = new Bundle();
			// Reads communityInfo, so this tab and the discount tab need the load to have set it
			// first; the discount tab also needs branchInfo.
			recommendBundle.putString("VillId", communityInfo.getVillId());
			recommendFragment.setArguments(recommendBundle);
			switchFragment(recommendFragment);
			break;
		case R.id.spdb_community_discount:
			recommendRadio.setChecked(false);
			discountRadio.setChecked(true);
			prefRetailRadio.setChecked(false);
			CommunityDiscountFragment discountFragment = new CommunityDiscountFragment();
			Bundle discountBundle = new Bundle();
			discountBundle.putString("VillId", communityInfo.getVillId());
			// The discount tab is centred on the branch coordinates from branchInfo, not on the
			// VillX and VillY read from the intent, and it receives the search radius from the
			// intent.
			discountBundle.putString("VillX", branchInfo.getPosX());
			discountBundle.putString("VillY", branchInfo.getPosY());
			discountBundle.putInt("SearchScope", searchScope);
			discountFragment.setArguments(discountBundle);
			switchFragment(discountFragment);
			break;
		case R.id.spdb_community_prefretail:
			recommendRadio.setChecked(false);
			discountRadio.setChecked(false);
			prefRetailRadio.setChecked(true);
			CommunityPrefretailFragment prefretailFragment = new CommunityPrefretailFragment();
			switchFragment(prefretailFragment);
			break;

		case R.id.phone_layout:
			// Dialing is offered only after fillManagerMaps has added at least one manager.
			if(managerList!=null&&managerList.size()>0)
			{
				callManager();
			}
		
			break;
		default:
			break;
		}
	}
	@Override
	public void onPermissionsGranted(int requestCode,
			List<String> perms) {
		// 当所需权限被授予时调用
	}

	/**
	 * Nothing happens on grant; on denial, the phone-permission text and the settings and cancel
	 * labels are passed to the never-ask-again check together with the denied list.
	 */
	@Override
	public void onPermissionsDenied(int requestCode,
			List<String> perms) {
		// 当所需权限被拒绝时调用
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
				this.getString(R.string.permissions_call_phone),
				R.string.permissions_setting, R.string.cancel, perms);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// super runs first, then the result is passed to EasyPermissions.onRequestPermissionsResult
		// with this activity as the callbacks.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
	final void loadCommunity(String villId,String transId) {
		// The dialog is shown before the thread starts and stays up until dismissProgress is
		// called.
		showLoading();
		CommunityDetailLoadThread detailsThread = new CommunityDetailLoadThread(this,villId,transId);
		detailsThread.start();
	}

	/**
	 * Both progress methods use the dialog created in initViews, so they must not run after
	 * onDestroy, which sets the dialog to null.
	 */
	public void showProgress(String tips) {
		loadingDialog.setTipText(tips);
		loadingDialog.show();
	}

	public void dismissProgress() {
		loadingDialog.dismiss();
	}

	/**
	 * A missing CbId, CbName, CbImage or CbPhone becomes "", a missing CbDescribe becomes a fixed
	 * default title, and a JSONException on one element skips only that element.
	 */
	protected List<ContactInfo> parseManagers(JSONArray array) {
		List<ContactInfo> infos = new ArrayList<ContactInfo>();
		JSONObject item = null;
		for (int i = 0; i < array.length(); i++) {
			try {
				ContactInfo manager = new ContactInfo(); 
				item = array.getJSONObject(i);
				manager.setId(!item.has("CbId") ? "" : item
						.getString("CbId"));
				manager.setName(!item.has("CbName") ? "" : item
						.getString("CbName"));
				manager.setImage(!item.has("CbImage") ? "" : item.getString("CbImage"));
				manager.setPhone(!item.has("CbPhone") ? "" : item.getString("CbPhone"));
				manager.setDescribe(!item.has("CbDescribe") ? "客户经理" :  item
						.getString("CbDescribe"));				
				infos.add(manager);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return infos;
	}
	/**
	 * Appends to managerList without clearing it, so a second call adds the same managers again. A
	 * null or empty managers list shows a toast and leaves the maps unchanged.
	 */
	public void fillManagerMaps(){
		if(managers!=null&&managers.size()>0)
		{
		for(ContactInfo manager:managers){
			// Each map reuses the JSON field names as keys, which is how callManager later finds
			// the number under "CbPhone".
			Map<String, Object>map = new HashMap<>();
			map.put("CbId",manager.getId());
			map.put("CbName",manager.getName());
			map.put("CbImage", manager.getImage());
			map.put("CbPhone", manager.getPhone());
			map.put("CbDescribe", manager.getDescribe());
			managerList.add(map);
		}
	}
	else
	{
		Toast.makeText(activity, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
	}
	protected void showLoading() {
		showProgress("正在加载...");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
	
	
	@PermissionRequestCode(requestCode = 3)
	private void callManager() {
		String[] perms = { Manifest.permission.CALL_PHONE };  // 所需权限	
		// With CALL_PHONE held, the number is read and a dialog is shown; without it, only a
		// permission request is made, using code 3 to match the annotation, and no number is read
		// on this call.
		if (EasyPermissions.hasPermissions(this, perms)) {
			// Reads the phone of the manager at lastManagerIndex. parseManagers stores "" for a
			// missing number, and an empty number opens no dialog.
			String phoneNumber = managerList.get(lastManagerIndex).get("CbPhone").toString();
			if(phoneNumber!=null&&!phoneNumber.equals(""))
			{
				new PhoneTextView(this, Arrays
						.asList(new String[] { phoneNumber}))
						.showDialog();
			}
		
		} else {
			// 未授权时请求权限
			EasyPermissions.requestPermissions(this, this
					.getString(R.string.permissions_call_phone), 3,
					perms);
		}
	}
}
