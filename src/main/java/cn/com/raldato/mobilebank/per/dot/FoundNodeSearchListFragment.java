/*
 * Shows a pull-to-refresh list of bank branches that match a province, city, branch type and
 * branch name taken from the fragment arguments. The base fragment's init hooks read and
 * URL-encode those arguments, then loadData starts one of two paths chosen by searchType, which is
 * read from the application. With searchType 1, requestBranches sends a paged JSON query, and
 * parseBranches and fillResultItems turn a JSON array into row maps in resultItems. Otherwise
 * loadDelayed posts work through delayHandler, and buildBranchItems turns the newest
 * DetailResponse in groups into rows. Item clicks open NodeDetailBaseActivity with the chosen
 * branch's fields.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xlistview.XListView;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.BranchNodeHandler;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Site;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FoundNodeSearchListFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.XListViewListener {

  	Context context = null;
  	/**
  	 * Row maps for the list, keyed BranchName, BranchAddress, Range and more. Both load paths
  	 * append to it, and the searchType 1 click path reads it at position minus one.
  	 */
  	public List<Map<String, Object>> resultItems = null;
	/**
	 * Holds DetailResponse pages. buildBranchItems reads only the last one, while onItemClick
	 * walks all of them to turn a list position into a Site.
	 */
	public List<Object> groups = null;
	public BaseAdapter adapter = null;
  	private DetailResponse branchQueryResult = null;
  		
  	private double longitude = 0;
  	private double latitude = 0;
  	
  	/**
  	 * Formats the "last refreshed" label that onLoadFinished sets on the list.
  	 */
  	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
  	public int pageIndex = 0;
  	public boolean isLoading = false;
  	
  	/**
  	 * Raw search values from the arguments; branchType also picks the row icon and the bankType
  	 * label.
  	 */
  	public String branchType = "";
  	public String proName = "";
	public String cityName = "";
	public String branchNameSearch = "";
	
	/**
	 * URL-encoded once in initData so that buildSearchUrl can reuse them without encoding again.
	 */
	public String encodedProName = "";
	public String encodedCityName = "";
	public String encodedBranchName = "";
	
	
  	LoadingDialog loadingDialog;
	private TitleBarView titleBar;
	
	private LinearLayout titleBarLayout;
	/**
	 * Caches a row's three views on the row's tag, so a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public TextView titleText;
        public TextView addressText;
		public ImageView popCircle;
	}
	

	
	private Site selectedBranch = null;
	int scrollPosition = 0;
	int scrollTop = 0;
	/**
	 * Sent as QueryNumber. onLoadMore steps beginNumber by a literal 10, which matches this value.
	 */
	private  int pageSize = 10;
	private int beginNumber = 0;
	public List<Site> fetchedBranches = null;
	private HttpClient httpClient = null;
	
	CustomDialog2.AlertDialogBuilder dialogBuilder;
	
	XListView listView;
	
	private WeakReference<Context> contextRef;
   
   	/**
   	 * Keeps SimpleAdapter's constructor but binds rows itself in getView, so the from/to arrays
   	 * passed to super are not used by the binding below.
   	 */
   	class SearchResultAdapter extends SimpleAdapter{      
        
        private List<Map<String, Object>> items;
        private int itemLayoutId;
        private LayoutInflater inflater;
        private View cachedView;
        private ViewHolder viewHolder = null;
             
        public SearchResultAdapter(Context context, List<Map<String, Object>> items,
                int itemLayoutId, String[] from, int[] to){
           
            super(context, items, itemLayoutId, from, to);
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.itemLayoutId = itemLayoutId;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
     
        @Override
        public Object getItem(int position) {
            return position;
        }
     
        @Override
        public long getItemId(int position) {
            return position;
        }
     
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
        	// cachedView and viewHolder are fields that each getView call overwrites; only the
        	// view that is returned matters to the list.
        	this.cachedView = convertView;
            if (this.cachedView == null)
            {
                this.cachedView = inflater.inflate(this.itemLayoutId, null);
                 
                viewHolder = new ViewHolder();
                viewHolder.titleText =  (TextView) this.cachedView.findViewById(R.id.title);
                viewHolder.addressText =  (TextView) this.cachedView.findViewById(R.id.address);
                viewHolder.popCircle = (ImageView) this.cachedView.findViewById(R.id.popCircle);

                this.cachedView.setTag(viewHolder);
            }else{
            	viewHolder = (ViewHolder)this.cachedView.getTag();
            }

		
            // Each row map must hold non-null BranchName and BranchAddress values, because both
            // are read with toString().
            viewHolder.titleText.setText(items.get(position).get("BranchName").toString());
            String address = items.get(position).get("BranchAddress").toString();
            viewHolder.addressText.setText(address);
            // Only branchType "1" or "2" sets an icon background; any other value sets none.
            if(branchType.equalsIgnoreCase("1")) {
            	viewHolder.popCircle.setBackgroundResource(R.drawable.node06_02);
            }else if(branchType.equalsIgnoreCase("2")) {
            	viewHolder.popCircle.setBackgroundResource(R.drawable.node05_02);
            }
            return this.cachedView;
        }
    }
   	int searchType = 0;
	@Override
	public int getLayoutId() {
		return R.layout.spdb_found_merchant_search_list;
	}
	
	/*
	 * 1.initial list
	 * 2.initial title bar
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initViews() {
		// The context is held strongly for Toasts and Intents, and weakly through contextRef for
		// the loading dialog and title bar.
		this.context = getActivity();
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
        
		this.resultItems = new ArrayList<Map<String,Object>>();
		this.groups = new ArrayList<Object>();
        
        listView = (XListView)rootView.findViewById(R.id.node_nearby_listview);
        
        // Both pull gestures are enabled here, but the listener that handles them is attached in
        // initTitleBar.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        
	}
	@SuppressWarnings("unchecked")
	@Override
	public void initTitleBar() {
		
		// Relies on initViews having already set contextRef, titleBarLayout and listView.
		titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        //设置标题名称
		titleBar.setTitle(getResources().getString(R.string.node_search_list_title));
		titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
		//左按钮区域的处理
		titleBar.setLeftButton(R.drawable.spdb_node_nearby_left_title_btn,"");
		titleBar.setLeftButtonAction(new TitleBarView.LeftButtonClickListener()
				{
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		
		listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ListScrollListener(this));
   
	
	}
	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		
		// With no arguments, every search string stays empty and so do their encoded forms.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			proName = bundle.getString("proName");
			cityName = bundle.getString("cityName");
			branchType = bundle.getString("branchType");	
			branchNameSearch = bundle.getString("branchNameSearch");
			encodedProName = encodeParam(proName);
			encodedCityName = encodeParam(cityName);
			encodedBranchName = encodeParam(branchNameSearch);
		}
		// A value of 1 selects the JSON transaction path; any other value selects the delayed path
		// in loadData, onRefresh and onLoadMore.
		searchType = MBApplication.instance.getTimeoutSeconds();//searchtype
	}

	/*
	 * loaddata
	 * shows the loading dialog, then requests the branches directly
	 * or through the delay handler, depending on the search type
	 */
	@Override
	public void loadData()
	{
		showLoading();
		if(searchType == 1)
		{
			// The first page of the transaction path always starts at record 0.
			beginNumber = 0;
			requestBranches();
		}
		else
		{
			loadDelayed();
		}

	}
	
	public Handler delayHandler = new LocationErrorHandler(this);
	private void loadDelayed() {
		// The GPS check only prompts the user; the post below goes ahead whether location is on or
		// not. A zero delay still runs the starter later, through delayHandler's queue.
		checkGpsPermission();
		delayHandler.postDelayed(new SearchThreadStarter(this), 0);
	}
	
	//网点信息整理
	public void buildBranchItems()
	{
		// Converts only the last DetailResponse in groups, so each page appended there adds its
		// own rows once. Nothing happens when groups is null or empty.
		if(this.groups != null)
		{
			if(this.groups.size()>0)
			{
				
				DetailResponse detail = (DetailResponse)this.groups.get(this.groups.size()-1);
				for(int i = 0;i < detail.getItems().size();i++)
				{
					Site site = detail.getItems().get(i);
					
					Map<String, Object>item = new HashMap<String, Object>();
					
					// Removes the first occurrence of each of the three name fragments, in order,
					// to shorten the displayed branch name.
					item.put("BranchName", site.getName().replaceFirst("示例金融集团", "").replaceFirst("银行", "").replaceFirst("股份有限公司", ""));
					item.put("BranchAddress", site.getAddress());
					
					// branchType "1" takes bank_type[0], "2" takes bank_type[1], and any other
					// value leaves the label empty.
					String bankType = "";
					if (branchType.equalsIgnoreCase("1")) {
						bankType = getResources().getStringArray(R.array.bank_type)[0];
					} else if (branchType.equalsIgnoreCase("2")) {
						bankType = getResources().getStringArray(R.array.bank_type)[1];
					}
					
					item.put("bankType", bankType);
					// This path has no distance, so Range is blank for the distance column.
					item.put("Range", "");
					item.put("bankReservImg", R.drawable.bank_reserv);
					this.resultItems.add(item);
					
				}
			
			}
		}
	}
	
	/*
	 * showloading
	 */
	protected void showLoading()
	{
		loadingDialog.setTipText("正在加载,请您稍候...");
		loadingDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Returns a new BranchNodeHandler on each call.
	 */
	public BaseHandler createDataSource() {
		return new BranchNodeHandler();
	}
	
	
	public String buildSearchUrl(){
		
		// Fills the URL template's placeholders. The three names go in encoded, while branchType
		// goes in as given; for example, "@branchType" becomes "1".
		return  UrlConfig.getUrl("BANKRESERV_SEARCHQUERY_LIST_URL").replace("@proName", encodedProName)
				.replace("@cityName", encodedCityName)
				.replace("@branchType", branchType)
				.replace("@branchNameSearch", encodedBranchName);
	}
	
	/**
	 * Form-encodes the value as UTF-8, then turns ':', '/', '(' and ')' back into literals. For
	 * example, "A (B)" becomes "A+(B)" because the space becomes '+'. If encoding fails, it
	 * returns "".
	 */
	public String encodeParam(String str){
		String ret = "";
		try {
			ret = URLEncoder.encode(str,"utf-8");
			// 清除两个：//号
			ret = ret.replace("%3A", ":");
			ret = ret.replace("%2F", "/");
			ret = ret.replace("%28", "(");
			ret = ret.replace("%29", ")");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 
		return ret;
	}
	
	/*
	 * gps permission
	 */
	public void checkGpsPermission(){
		
		// The dialog appears only when location is disabled. Cancel has no listener, so it just
		// closes the dialog; confirm goes to ConfirmDialogListener.
		if(!MBApplication.isLocationEnabled(activity)){

			new CustomDialog2.AlertDialogBuilder(activity)
			.setTitle("系统提示")
			.setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!")
			.setNegativeButton("取消", null)
			.setPositiveButton("确定", new ConfirmDialogListener(this))
			.create().show();
				
		}
		
	}
	
	
	public int getItemLayoutId()
    {
    	return R.layout.node_listview_search_item;
    }
   
    public String[] getFromKeys()
    {
    	// These keys pair by index with getToIds: BranchName to title, Range to distance,
    	// BranchAddress to address.
    	return new String[]{"BranchName","Range","BranchAddress"};
    }

    public int[] getToIds()
    {
    	return new int[]{R.id.title,R.id.distance,R.id.address};
    }
	
  /*
   * onitemclick
   * listener function for item click
   */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Map<String, Object> param = new HashMap<String, Object>();
    	// Walks the pages in groups, with offset counting the rows in earlier pages. For example,
    	// with two pages of 10 and position 12, the first page fails (12 > 10), offset becomes 10,
    	// and the second page gives index 12 - 10 - 1 = 1.
    	if(searchType == 0)
    	{
    		selectedBranch = null;
    		int offset = 0;
    		for(Object obj:this.groups)
        	{
        		if(position <= ((DetailResponse)obj).getItems().size() + (offset))
        		{
        			selectedBranch = ((DetailResponse)obj).getItems().get(position - offset - 1);
        			break;
        		}
        		else
        		{
        			offset = ((DetailResponse)obj).getItems().size() + offset;
        		}
        	}
    	}
    	else
    	{
    		
    		// Subtracts one, as the other path does, so position 1 maps to the first row.
    		param = this.resultItems.get(position-1);

    	}

		// Each path checks its own result: selectedBranch for searchType 0, the row map otherwise.
		if ((searchType == 0) ? (selectedBranch == null) : (param == null)) {
			Toast.makeText(context, "请求数据失败", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(this.context, NodeDetailBaseActivity.class);
			Bundle data = new Bundle();
			if(searchType == 0)
			{
				data.putString("BranchNo", selectedBranch.getCode());
				data.putString("bankType", branchType);
				data.putString("BranchName", selectedBranch.getName());
				data.putString("BranchAddress",selectedBranch.getAddress());
			}
			else
			{
				data.putString("BranchNo",  String.valueOf(param.get("BranchNo")));
				data.putString("BranchName", String.valueOf(param.get("BranchName")));
				data.putString("BranchAddress", String.valueOf(param.get("BranchAddress")));
				
				// On this path bankType is always "1" and CityName is empty, whatever the search's
				// branchType was.
				data.putString("bankType", "1");
				data.putString("CityName", "");
				data.putString("OrderMenuCode", String.valueOf(param.get("OrderMenuCode")));
				data.putString("pos_x", String.valueOf(param.get("pos_x")));
				data.putString("pos_y", String.valueOf(param.get("pos_y")));
			}

			intent.putExtras(data);
			startActivity(intent);

		}
		
	}
	
	/**
	 * Stops both the refresh and load-more indicators and stamps the current time. The null check
	 * matters because onDestroy clears listView.
	 */
	final void onLoadFinished()
    {	if (listView != null) //停止刷新
        {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
        }
    }

	
	
	@Override
    public void onRefresh()
    {
			// Resets paging, re-enables load more and empties the rows, so the reload starts from
			// a blank list. groups is not cleared here.
			pageIndex = 0;
			beginNumber = 0;
			listView.setPullLoadEnable(true);
			resultItems.clear();
			if(searchType == 0)
		    {
				pageIndex = 0;
				loadDelayed();
		    }
			else
		    {
				beginNumber = 0;
				requestBranches();
				
		    }
		 
    }
	
   
    @Override
    public void onLoadMore()
    {
    	if(searchType == 1)
    	{
    		// Advances by one page: BeginNumber goes 0, 10, 20 and so on.
    		beginNumber = beginNumber + 10;
    		requestBranches();
    	}
    	else
        {
    		loadDelayed();
        }
    }
    
    
	

	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	   
	    // The worker thread is interrupted before its reference is dropped.
	    if(worker!=null && worker.isAlive()){
	    	worker.interrupt();
	    	worker = null;
	    }
		if (context != null)
			context = null;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (listView != null) {
			listView = null;
		}
		if (resultItems != null) {
			// Lists are cleared and nulled only when they hold items; an empty list keeps its
			// reference.
			if (resultItems.size() > 0) {
				resultItems.clear();
				resultItems = null;
			}
		}
		if (this.groups != null) {
			if (this.groups.size() > 0) {
				this.groups.clear();
				this.groups = null;
			}
		}
		if (adapter != null)
			adapter = null;
		if (branchQueryResult != null) {
			if (branchQueryResult.getGroups().size() > 0) {
				branchQueryResult.getGroups().clear();
			}
			if (branchQueryResult.getItems().size() > 0) {
				branchQueryResult.getItems().clear();
			}
			branchQueryResult = null;
		}
		if (dateFormat != null)
			dateFormat = null;

		if (titleBarLayout != null)
			titleBarLayout = null;
		if (titleBar != null)
			titleBar = null;
		if (selectedBranch != null)
			selectedBranch = null;
	}

	
    /*
     * posts an update to the ui handler
     */
    public void postUpdate() {
    	// Runs a SessionTimeoutRunnable on uiHandler's thread.
    	uiHandler.post(new SessionTimeoutRunnable(this));
    }
    
  	Thread worker = null;
  	public Handler uiHandler = new ListResultHandler(this);
  	int loadResult = 0;
    /**
     * Builds the paged keyword query: name, city, QueryNumber, BeginNumber, a fixed TransId,
     * network type and name, and device info. It sends the query to TRANSACTION_URL with a
     * SearchCallback that holds this fragment and msg. Any exception here is printed and not
     * rethrown.
     */
    private void requestBranches()
    {
   	   showLoading();
   	   

    	   JSONObject jsonObj = new JSONObject();   	   
    	   Message msg = new Message();
			try {
				jsonObj.put("BranchName", branchNameSearch);
				jsonObj.put("CityName", cityName);
				jsonObj.put("QueryNumber", pageSize);
				jsonObj.put("BeginNumber", beginNumber);
				jsonObj.put("TransId", "TransOofOrderByCityAndKeywordQuery");
				jsonObj.put("NetWorkType", NetworkUtils.getNetworkType(activity));
				jsonObj.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
				jsonObj.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
				// The digest is the SHA-1 hex of the same device info string that is sent as
				// DeviceInfo.
				jsonObj.put("DeviceDigest",Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
				HttpRequester.request(HttpClientProvider.getClient((Context) getActivity()), context, UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonObj.toString(), new SearchCallback(this,String.class,msg));
			} catch (Exception e) {
				e.printStackTrace();
			}
   	
    }
    

    /**
     * Maps each JSON object to a Site: PosX becomes lat, PosY becomes lng, OrganId becomes code
     * and OrderMenuCode becomes sortKey. An element that lacks a required key is skipped because
     * of the outer catch.
     */
    protected List<Site> parseBranches(JSONArray jsonArray) {
    	List<Site> sites = new ArrayList<Site>();
    	for (int i = 0; i < jsonArray.length(); i++) {
    		try {
    			Site site = new Site();
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				
				site.setAddress(jsonObj.getString("BranchAddress"));
				site.setName(jsonObj.getString("BranchName"));
				site.setCode(jsonObj.getString("OrganId"));
				// The distance field receives the search city name, not a measured distance.
				site.setDistance(this.cityName);
				site.setLat(jsonObj.getString("PosX"));
				site.setLng(jsonObj.getString("PosY"));
				site.setSortKey(jsonObj.getString("OrderMenuCode"));

				try{
					// Range is read as meters and shown in kilometers with one decimal; for
					// example, "1500" gives 1.5 plus "km". A missing or non-numeric Range only
					// leaves area unset.
					site.setArea(StringHelper.formatDecimal(new Double(jsonObj.getString("Range").toString()).doubleValue()/1000.0,1)+"km");
				} catch(Exception e){
					
				}
				
				sites.add(site);
    		} catch(Exception e) {
    			
    		}
    	}
    	return sites;
    }
    
    /*
     * fills resultItems from the fetched branches, or shows a toast when there are none
     */
    protected void fillResultItems() {
	    // Appends to resultItems and does not clear it. A null or empty fetch shows a toast and
	    // leaves the existing rows.
	    if (fetchedBranches!=null&&fetchedBranches.size() > 0) {
	    	for (Site site : fetchedBranches) {
	    		Map<String, Object> branch = new HashMap<String, Object>();
	    		branch.put("BranchNo", site.getCode());
	    		branch.put("BranchName",site.getName());
	    		branch.put("BranchAddress", site.getAddress());
	    		// Range comes from the kilometer text that parseBranches stored as area.
	    		branch.put("Range", site.getArea());
	    		branch.put("OrderMenuCode", site.getSortKey());
	    		branch.put("pos_x", site.getLat());
	    		branch.put("pos_y", site.getLng());
	    		resultItems.add(branch);
	    	}
	    }else{
	    	showShortToast("暂无相关数据！");
	    }
    }
    
    
}
