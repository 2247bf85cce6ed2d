/*
 * Lists bank branches near the user, or matching a keyword, in a pull-to-refresh list and opens a
 * detail screen for a tapped row. initViews builds the two spinners and the list, initListeners
 * wires the title bar, spinners and list callbacks, and loadData reads the position and then
 * starts a load. businessType picks one of two modes for the whole fragment. In mode 0 the query
 * URL comes from buildQueryUrl, results are read as DetailResponse groups from resultGroups, and
 * buildBranchList flattens the newest group into rows. In other modes, pages of 10 are loaded on
 * background threads, parseBranches turns JSON into sites held in branchItems, and fillBranchList
 * appends them to branchList as rows.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;
import cn.com.raldato.mobilebank.per.xlistview.XListView;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.BranchNodeHandler;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

import com.tencent.map.geolocation.TencentLocation;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FoundNodeNearbyListFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Holds the host activity directly, while contextRef wraps it weakly for the loading dialog
	 * and title bar; both are set in initViews, and onDestroy clears context.
	 */
	Context context = null;
	LocationTracker locationHelper;
	TencentLocation currentLocation;
	double longitude;
    double latitude;
	public int searchScope = 5000;
	/**
	 * 0 makes buildQueryUrl send bankType "1" and the adapter show the branch icon; any other
	 * value sends "2" and shows the ATM icon.
	 */
	public int branchType = 0;
	/**
	 * Static, so one value is shared by every instance; buildQueryUrl overwrites it and
	 * onItemClick forwards it in mode 0.
	 */
	public static String bankType = "";
	/**
	 * Row maps keyed "BranchName", "Range" and "BranchAddress", plus number, order code and
	 * coordinates when filled by fillBranchList; list positions are one less than the XListView
	 * positions passed to onItemClick.
	 */
	public List<Map<String, Object>> branchList = null;
	/**
	 * DetailResponse groups in mode 0; buildBranchList renders only the last one, while
	 * onItemClick walks all of them.
	 */
	public List<Object> resultGroups = null;
	public BaseAdapter listAdapter = null;
	SPDBSpinner businessTypeSpinner;
	SPDBSpinner rangeSpinner;
	XListView listView;
	DetailResponse branchResult = null;
	private LinearLayout titleBarLayout;
	private double lastLongitude = 0.0D;
	private double lastLatitude = 0.0D;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	private DetailResponse.Site selectedBranch = null;
	private WeakReference<Context> contextRef;
	private TitleBarView titleBar;
	HttpClient httpClient = null;
	LoadingDialog loadingDialog;
	String keyword = "";
	/**
	 * Read once in initViews; 0 selects the location query with grouped results, and 1 selects
	 * paged loads with an optional keyword.
	 */
	int businessType;
	int pageSize = 10;
	/**
	 * Start of the next page in mode 1: reset to 0 on refresh and raised by 10 on each load-more,
	 * matching pageSize.
	 */
	int pageOffset = 0;
	/**
	 * Sites gathered in mode 1 and copied into branchList by fillBranchList; onRefresh empties it
	 * before reloading.
	 */
	public List<DetailResponse.Site> branchItems = null;

	@Override
    public int getLayoutId() {
        return R.layout.spdb_found_node_nearby_list;
    }

	@Override
	public void initViews() {
		context = getActivity();
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
 	    locationHelper = new LocationTracker(context);
 		// The mode is taken from the application's getTimeoutSeconds() value as it stands.
 		businessType = MBApplication.instance.getTimeoutSeconds();
 		//绑定组件
 		titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
 		branchList = new ArrayList<Map<String, Object>>();
 		resultGroups = new ArrayList<Object>();
 		branchItems = new ArrayList<DetailResponse.Site>();
 		listView = (XListView)rootView.findViewById(R.id.node_nearby_listview);
 		// Both gestures start enabled; onRefresh switches pull-to-load off.
 		listView.setPullLoadEnable(true);
 		listView.setPullRefreshEnable(true);
 		
 		businessTypeSpinner = (SPDBSpinner)rootView.findViewById(R.id.node_nearby_list_businesstype_spinner);
 		businessTypeSpinner.setText("请选择网点类型");
 		ArrayAdapter businessTypes = null;
 		String[] typeNames = null;
 		// The same array feeds both setList and the adapter, so a selected index means the same
 		// entry in each; 0 uses the home list and any other value the foreign one.
 		if (businessType == 0) {
 			typeNames =context.getResources().getStringArray(R.array.bank_type);
			businessTypes = new ArrayAdapter(
				    this.context, android.R.layout.simple_spinner_item,typeNames);
 		}else{
 			typeNames =context.getResources().getStringArray(R.array.bank_type_foreign);
			businessTypes = new ArrayAdapter(
				    this.context, android.R.layout.simple_spinner_item,typeNames);
 		}
 	    businessTypeSpinner.setList(typeNames);
 		
 		businessTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 		businessTypeSpinner.setAdapter(businessTypes);
 		
 		((RelativeLayout)rootView.findViewById(R.id.businessTypeLayout)).setOnClickListener(new NearbyClickListener(this));
 		

 		rangeSpinner = (SPDBSpinner)rootView.findViewById(R.id.node_nearby_list_range_spinner);
 		rangeSpinner.setText("请选择距离范围");
 		ArrayAdapter rangeAdapter = null;
 		// Range names come from a resource array; RadiusSelectionListener, set in initListeners,
 		// reacts to a choice.
 		String[] rangeNames = context.getResources().getStringArray(R.array.node_nearby_range);
 		rangeSpinner.setList(rangeNames);
 		
 		((RelativeLayout)rootView.findViewById(R.id.businessDistanceLayout)).setOnClickListener(new ClickRelayListener(this));
 			    	 
        rangeAdapter = new ArrayAdapter(
        	    this.context, android.R.layout.simple_spinner_item,  rangeNames);
        rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeSpinner.setAdapter(rangeAdapter);
	}
	
	@Override
	public void initListeners() {
		//绑定标题栏
		this.titleBar = new TitleBarView(contextRef);
		// The title view is inflated and added to titleBarLayout before it is styled, so
		// titleBarLayout must already be bound by initViews.
		View titleView = this.titleBar.inflateTitle();
		titleBarLayout.addView(titleView);
		this.titleBar.setTitle(getResources().getString(R.string.node_nearby_list_title));
		this.titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
		this.titleBar.setLeftButton(R.drawable.spdb_node_nearby_left_title_btn,"");
        
		this.titleBar.setLeftButtonAction(new NearbyLeftButtonListener(this));
		
		this.titleBar.setRightButton(R.drawable.spdb_node_nearby_right_title_btn,"");
 	    
 	    this.titleBar.setRightAction(new NearbyRightButtonListener(this));
 	    
 		/**
 		 * 网点类型下拉操作
 		 */
 		businessTypeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
 		
 		/**
 		 * 距离范围下拉事件处理
 		 */
 		rangeSpinner.setOnItemSelectedListener(new RadiusSelectionListener(this));

 		// The fragment itself answers pull-to-refresh, load-more and row taps.
 		listView.setXListViewListener(this);

 		listView.setOnItemClickListener(this);
 	}

	@Override
	public void loadData() {
		// If no position is cached yet, the tracker is started and the load still runs now; in
		// mode 0, buildQueryUrl then falls back to fixed coordinates.
		updateLocation();
		refreshList();
	}
	
	public void refreshList() {
		// 请求数据并生成列表
		showLoadingDialog();
		// Mode 1 resets paging and clears the rows so the first page replaces old results; every
		// other mode goes through the location check first.
		if (businessType == 1) {
			pageOffset = 0;
			branchList.clear();
			loadAllBranches();
		} else {
			loadFromNetwork();
		}
	}
	
	/** 网络请求 */
	private void loadFromNetwork() {
		//提示用户开启定位服务
		checkLocationPermission();
		// A zero delay still defers LocationThreadStarter to mainHandler's queue, so it runs after
		// this call returns and not inside it.
		mainHandler.postDelayed(new LocationThreadStarter(this),0);
	}
	
	/**
	 * 构建分行数据
	 */
	public void buildBranchList() {
		// Only the newest group is rendered; if it has no items, branchList keeps its previous
		// rows.
		if(resultGroups != null && resultGroups.size() > 0) {
			DetailResponse tempBranch = (DetailResponse) resultGroups.get(resultGroups.size() - 1);
			
			if (tempBranch.getItems() != null && tempBranch.getItems().size() > 0) {
				if (branchList != null) {
					branchList.clear();
				}
				
				Map<String,Object> item = null;
				DetailResponse.Site site;
				for (int i = 0; i < tempBranch.getItems().size(); i++) {
					site = tempBranch.getItems().get(i);
					// ConcurrentHashMap refuses null values, so each site needs a non-null
					// address, and a non-null name for replaceFirst.
					item = new ConcurrentHashMap<String, Object>();
					// The display name drops the first match of each of three fixed fragments;
					// replaceFirst treats them as regular expressions, and none of them contains a
					// special character.
					item.put("BranchName", site.getName()
							.replaceFirst("示例金融集团", "")
							.replaceFirst("银行", "")
							.replaceFirst("股份有限公司", ""));
					item.put("BranchAddress",site.getAddress());
					try{
						// The area is divided by 1000 and shown with "km": an area of 2350 gives
						// 2.35 before formatDecimal cuts it to one decimal place. A null or
						// non-numeric area leaves Range empty.
						item.put("Range", StringHelper.formatDecimal(new Double(site.getArea().toString())/1000,1)+"km");
					}catch(Exception e){
						item.put("Range", "");
					}
					branchList.add(item);
				}
			}
		}
	}

	/**
	 * 停止刷新并更新刷新时间
	 */
	final void finishRefresh() {
		// Ends both the refresh and the load-more animation, whichever one is active, and stamps
		// the current time in dateFormat's pattern.
		if(null != this.listView){
			this.listView.stopRefresh();
			this.listView.stopLoadMore();
			this.listView.setRefreshTime(this.dateFormat.format(new Date(System.currentTimeMillis())));
		}
	}

	protected void showLoadingDialog() {
		loadingDialog.setTipText("正在加载,请您稍候...");
		loadingDialog.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Picks up a position each time the fragment returns, restarting the tracker that onPause
		// stopped if no position is cached.
		updateLocation();
	}
    
	public BaseHandler createRequest() {
	    return new BranchNodeHandler();
	}

	public String buildQueryUrl() {
	    double lng=0.0d;
	    double lat=0.0d;
	    // Without a fix the request still goes out with fixed fallback coordinates, and a failure
	    // task is posted to locationHandler.
	    if(currentLocation!=null){
            lng=currentLocation.getLongitude();
            lat=currentLocation.getLatitude();
        }else{
            lng=121.411776;
            lat=31.217641;
			this.locationHandler.post(new LocationFailRunnable(this));
        }
	    if (branchType == 0){
	    	bankType = "1";
	    }
	    else{
	    	bankType = "2";
	    }
	    // Latitude fills @pos_y and longitude fills @pos_x; the device identifier from ScreenUtils
	    // and the radius complete the template.
	    return UrlConfig.getUrl("BANKRESERV_NEARBYQUERY_LIST_URL")
	    		 .replace("@mobileMac", ScreenUtils.getMobileMac(context))
	    		 .replace("@branchType", bankType)
	    		 .replace("@pos_y", String.valueOf(lat))
	    		 .replace("@pos_x", String.valueOf(lng))
	    		 .replace("@searchScope", String.valueOf(searchScope));
	}
	 
	public void checkLocationPermission(){  
        // With location on, this only refreshes the position; otherwise a dialog asks the user to
        // enable it, and cancelling just closes it.
        if(MBApplication.isLocationEnabled(activity)){
        	updateLocation();
        }else{
			new CustomDialog2.AlertDialogBuilder(activity)
			.setTitle("系统提示")
			.setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!")
			.setNegativeButton("取消", null)
			.setPositiveButton("确定", new NearbyDialogListener(this))
			.create().show();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
		// The tracker is stopped here and in onStop, so it never runs while the fragment is
		// paused.
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}
	
	/**
	 * 更新定位信息
	 */
	private void updateLocation(){
		// A cached position replaces currentLocation at once; otherwise the tracker is started
		// only if it is not already running, and currentLocation keeps its old value until
		// NodeLocationLoader gets a fix.
		if(locationHelper.getLocation()!=null){
        	currentLocation =locationHelper.getLocation();
        }else{
        	if(!locationHelper.isRunning()){
        		locationHelper.start(new NodeLocationLoader(this));
        	}
        }
	}
	
	/**
	 * 返回itemLayoutId
	 */
	public int getItemLayoutId(){
		return R.layout.node_listview_list_item_new;
	}
	
	/**
	 * 返回fromKeys
	 */
	public String[] getFromKeys(){
		// Key i of this array binds to view id i of getToViewIds, so both must keep the same order
		// and length.
		String[] fromKeys = new String[]{"BranchName","Range", "BranchAddress"};
		return fromKeys;
	}
	
	/**
	 * 返回toViewIds
	 */
	public int[] getToViewIds(){
		int[] toViewIds = new int[]{R.id.title,R.id.distance, R.id.address};
		return toViewIds;
	}

	/**
	 * 处理搜索结果列表item
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Mode 0 maps the list position across the groups: with groups of 3 and 4 items, position
		// 5 fails 5 <= 3, sets offset to 3, passes 5 <= 7, and selects index 5 - 3 - 1 = 1 of the
		// second group.
		if (businessType == 0) {
			int offset = 0;
			for(Object g:resultGroups) {
				if (position <= ((DetailResponse)g).getItems().size() + offset) {
					selectedBranch = ((DetailResponse) g).getItems().get(position - offset -1);
					break;
				};
				offset += ((DetailResponse)g).getItems().size();
			}
		}else{
			// The minus one skips the XListView header row.
			map = branchList.get(position - 1);
		}
		// Any businessType other than 0 or 1 always reaches the toast.
		if ((businessType == 0 && selectedBranch != null) || (businessType == 1 && map != null)) {
			Intent intent = new Intent(context, NodeDetailBaseActivity.class);
			Bundle bundle = new Bundle();
			if (businessType == 0) {
				bundle.putString("BranchNo", selectedBranch.getCode());
				bundle.putString("BranchName", selectedBranch.getName());
				bundle.putString("BranchAddress", selectedBranch.getAddress());
				bundle.putString("bankType", bankType);
				bundle.putString("CityName", selectedBranch.getDistance());
				// pos_x comes from getLat and pos_y from getLng, matching parseBranches, which
				// stores PosX as lat and PosY as lng.
				bundle.putString("pos_x", selectedBranch.getLat());
				bundle.putString("pos_y", selectedBranch.getLng());
			}else {
				// String.valueOf turns a missing key into the text "null" instead of failing.
				bundle.putString("BranchNo", String.valueOf(map.get("BranchNo")));
				bundle.putString("BranchName",String.valueOf(map.get("BranchName")));
				bundle.putString("BranchAddress",String.valueOf(map.get("BranchAddress")));
				bundle.putString("bankType", "1");
				bundle.putString("CityName", "");
				bundle.putString("OrderMenuCode", String.valueOf(map.get("OrderMenuCode")));
				bundle.putString("pos_x", String.valueOf(map.get("pos_x")));
				bundle.putString("pos_y", String.valueOf(map.get("pos_y")));
					
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}else {
			Toast.makeText(context,"请求数据失败", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * 下拉刷新处理
	 */
	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(false);
		pageOffset = 0;
		if (businessType == 0) {
			// Mode 0 reloads from scratch, so both the current group's items and the rows are
			// emptied before the new request.
			branchResult.getItems().clear();
			branchList.clear();
			loadFromNetwork();
		}else{
			branchItems.clear();
			branchList.clear();
			// A non-empty keyword keeps refresh on the keyword query; otherwise every branch is
			// reloaded.
			if(keyword != null && !keyword.equals("")) {
				loadByKeyword();
			}else {
				loadAllBranches();
			}
		}
	}
	
	/**
	 * 上拉加载更多的处理
	 */
	@Override
	public void onLoadMore() {
	   if (businessType == 0) {
       	// Mode 0 does not page: load-more empties the current items and repeats the same location
       	// query.
       	branchResult.getItems().clear();
           loadFromNetwork();
       }else{
    	   pageOffset = pageOffset + 10;
           if(keyword != null && !keyword.equals("")) {
        		loadByKeyword();
           }else {
      		   loadAllBranches();
           }
       }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// interrupt only sets the thread's flag; the running task stops early only if it checks
		// for it.
		if(searchThread!=null&&searchThread.isAlive()){
			searchThread.interrupt();
			searchThread = null;
		}
		
		if(locateThread!=null&&locateThread.isAlive()){
			locateThread.interrupt();
			locateThread = null;
		}

		if(locationHelper!=null){
			locationHelper.stop();
		}
		
        if(businessTypeSpinner!=null){
        	businessTypeSpinner = null;
        }
        
        if(rangeSpinner!=null){
        	rangeSpinner = null;
        }
        
        if(loadingDialog!=null){
        	loadingDialog.cancel();
        	loadingDialog = null;
        }

        if(listView!=null){
        	listView = null;
        }
        
        if(branchList!=null&&branchList.size()>0){
        	branchList.clear();
        	branchList = null;
        }
        
        if(resultGroups!=null&&resultGroups.size()>0){
        	resultGroups.clear();
        	resultGroups = null;
        }
        
        if(listAdapter!=null){
        	listAdapter = null;
        }
        
        // The group and item lists are emptied before the reference is dropped.
        if(branchResult!=null){
        	if(branchResult.getGroups().size()>0){
        		branchResult.getGroups().clear();
        	}
        	if(branchResult.getItems().size()>0){
				branchResult.getItems().clear();
			}
        	branchResult = null;
        }

        if(dateFormat!=null){
        	dateFormat = null;
        }
		
		if(titleBarLayout!=null){
			titleBarLayout = null;
		}
		
		if(titleBar!=null){
			titleBar = null;
		}
		
		if(selectedBranch!=null){
			selectedBranch = null;
		}
		
		if(context!=null){
			context = null;
		}
	}
	
	
	
	
	/**
	 * 主线程handler
	 */
	public Handler mainHandler = new GpsUnavailableHandler(this);
	
	/**
	 * Field initializers, such as the three handlers, run when the fragment is constructed, before
	 * initViews, so every handler exists before any load starts.
	 */
	Thread searchThread = null;

	public Handler locationHandler = new NodeNearbyHandler(this);

	/**
	 * Holds the latest keyword-query thread so onDestroy can interrupt it.
	 */
	private Thread locateThread = null;

	public Handler dataHandler = new RefreshHandler(this);

    /**
     * 根据关键字查询分行
     */
    final void loadByKeyword() {
		// The check may show the enable-location dialog; when location is still off, message 0
		// goes to mainHandler and no query starts.
		checkLocationPermission();
		if(!MBApplication.isLocationEnabled(activity)){
			mainHandler.sendEmptyMessage(0);
		}else{
			// Fixed fallback coordinates, used only when no position is known; a failure task is
			// then posted to locationHandler.
			longitude = 121.411804;
			latitude = 31.217596;
		    if(currentLocation!=null){
		    	longitude = currentLocation.getLongitude();
		        latitude = currentLocation.getLatitude();
		    }else{
		    	locationHandler.post(new LocationFailToastTask2(this));
		    }
			// A new thread is made on each call, replacing any earlier one held in locateThread.
			locateThread = new Thread(new NearbyNodeQueryTask(this));
			if(locateThread!=null&&!locateThread.isAlive()){
				locateThread.start();
			}
		}
	}
    
	/**
	 * 在后台线程中查询网点信息
	 */
	private void loadAllBranches(){
		// Each call starts a fresh thread running CityGeocodeTask; the thread is not kept in a
		// field.
		Thread geoThread = new Thread(new CityGeocodeTask(this));
		geoThread.start();
	}

	/**
	 * 解析从后台请求的数据
	 */
	protected List<DetailResponse.Site> parseBranches(JSONArray nearbyBranches) {
		// The local list shadows the branchItems field, so callers decide where the parsed sites
		// go.
		List<DetailResponse.Site> branchItems = new ArrayList<DetailResponse.Site>();
		for (int i = 0; i < nearbyBranches.length(); i++) {
			DetailResponse.Site branchItem;
			JSONObject branchJsonObject;
			try {
				branchItem = new DetailResponse.Site();
				// getString throws on a missing key, so an entry lacking any required field is
				// skipped as a whole.
				branchJsonObject = nearbyBranches.getJSONObject(i);
				branchItem.setAddress(branchJsonObject.getString("BranchAddress"));
				branchItem.setName(branchJsonObject.getString("BranchName"));
				branchItem.setCode(branchJsonObject.getString("OrganId"));
				// The distance field is given the current keyword, not a computed distance.
				branchItem.setDistance(keyword);
				branchItem.setLat(branchJsonObject.getString("PosX"));
				branchItem.setLng(branchJsonObject.getString("PosY"));
				branchItem.setSortKey(branchJsonObject.getString("OrderMenuCode"));
				try{
					// Range parses like buildBranchList's area, 2350 giving 2.35 before
					// formatDecimal; a missing or bad value leaves the area unset but keeps the
					// site.
					branchItem.setArea(StringHelper.formatDecimal(new Double(branchJsonObject.getString("Range").toString())/1000,1)+"km");
				}catch(Exception e){
				}
				branchItems.add(branchItem);
				
			} catch (Exception e) {
			}
		}
		return branchItems;
	}

    /**
     * 填充分行列表
     */
    protected void fillBranchList(){
		Map<String, Object> item;
		// Rows are appended, not replaced, so each load-more adds to what is shown; an empty
		// branchItems only shows a toast.
		if (branchItems != null && branchItems.size() > 0) {
			for(DetailResponse.Site site: branchItems){
				item = new HashMap<String, Object>();
				item.put("BranchNo", site.getCode());
				item.put("BranchName", site.getName());
				item.put("BranchAddress", site.getAddress());
				item.put("Range", site.getArea());
				item.put("OrderMenuCode", site.getSortKey());
				item.put("pos_x", site.getLat());
				item.put("pos_y", site.getLng());
				branchList.add(item);
			}
		}else {
			showShortToast("暂无相关数据！");
		}
	}
    
    /**
     * Caches the row's child views in the view's tag so recycled rows skip findViewById.
     */
    public final class NodeItemHolder{
    	public TextView title;
    	public TextView distance;
    	public TextView address;
    	public ImageView popCircle;
    	public ImageView image;
    	public LinearLayout nodeItemLayout;
    }
    
	/**
	 * Binds rows by hand in getView; the from and to arrays passed to super are not used by
	 * getView.
	 */
	class NodeListAdapter extends SimpleAdapter {
		
		private NodeItemHolder holder = null;
		private LayoutInflater inflater;
		private List<Map<String, Object>> data;
		private int layoutId;
		private View view;
		
		public NodeListAdapter(Context context, List<Map<String, Object>> data, int layoutId, String[] from, int[] to) {
			super(context, data, layoutId, from, to);
			this.inflater = LayoutInflater.from(context);
			this.data = data;
			this.layoutId = layoutId;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.view = convertView;
			// A null convertView gets a new inflated row and holder; otherwise the holder saved in
			// its tag is reused.
			if(view == null) {
				view = inflater.inflate(layoutId, null);
				holder = new NodeItemHolder();
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.distance = (TextView) view.findViewById(R.id.distance);
				holder.address = (TextView) view.findViewById(R.id.address);
				holder.popCircle = (ImageView)view.findViewById(R.id.popCircle);
				holder.image = (ImageView)view.findViewById(R.id.image);
				holder.nodeItemLayout = (LinearLayout)view.findViewById(R.id.node_item_layout);
				view.setTag(holder);
			}else{
				holder = (NodeItemHolder)view.getTag();
			}
			if (data != null && data.size() > 0){
				// Each row map needs non-null "BranchName", "Range" and "BranchAddress" values,
				// since toString is called on all three.
				holder.title.setText(data.get(position).get("BranchName").toString());
				holder.distance.setText(data.get(position).get("Range").toString());
				String addrs = data.get(position).get("BranchAddress").toString();
				holder.address.setText(addrs);
				if (branchType == 0){
					holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spdb_node_icon));
				}else{
					holder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spdb_node_atm));
				}
				// Odd positions get note_item_bgcolor and even ones white, giving alternating row
				// colours.
				if(position % 2 != 0) {
					holder.nodeItemLayout.setBackgroundResource(R.color.note_item_bgcolor);
				}
				else {
					 holder.nodeItemLayout.setBackgroundResource(R.color.white);
				}
				
			}
			
			return view;
		}
		
	}
	
}
