/*
 * Shows a pull-to-refresh list of nearby communities and lets the user open one or go to their own
 * community list. Loading starts from loadData or a pull refresh: reload asks LocationTracker for
 * a fix (starting it with a DataLoadRunnable if none is held), checks that location is enabled,
 * and 2 seconds later runs a CommunityThreadStarter through delayHandler. A JSON array of
 * communities becomes CommunityInfo objects in parseCommunities, is copied into the shared
 * communityData maps by fillData, and CommunityAdapter draws those maps. Tapping a row adds it to
 * a history kept in preferences and opens its detail screen; the tracker is stopped on pause, stop
 * and destroy.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.community.CommunityCityChoiceActivity;
import cn.com.raldato.mobilebank.per.community.CommunityDetailActivity;
import cn.com.raldato.mobilebank.per.community.MyCommunityListActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.CommunityInfo;
import cn.com.raldato.mobilebank.per.model.CommunityItemImpl;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;
import cn.com.raldato.mobilebank.per.xlistview.XListView;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;

import com.tencent.map.geolocation.TencentLocation;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 发现周边社区列表页面
 *
 */
public class FoundCommunityFragment extends BaseFragment implements
		View.OnClickListener,AdapterView.OnItemClickListener, XListView.XListViewListener {

	public static String EMPTY_CITY = "";
	Context context = null;
	/**
	 * Search radius handed unchanged to CommunityDetailActivity and to the "my community" screens
	 * as "SearchScope".
	 */
	public int searchScope = 3000;
	public int selectedRange = 0;
	public int selectedType = 0;
	/**
	 * Row data shared by fillData, the adapter, onItemClick and onRefresh; each map uses the same
	 * keys as the JSON objects (VillId, VillName, VillAddress, VillX, VillY, BkNoticeInfo, Range).
	 */
	public List<Map<String, Object>> communityData = null;
	public List<CommunityInfo> communityItems=null;
	public BaseAdapter adapter=null;
	private DetailResponse communityCache = null;
	private double latitude = 0.0;
	private double longitude = 0.0;
	private TextView myCommunityButton;
	/**
	 * Formats the "last refreshed" time shown by the list header in onRefreshComplete.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	
	TencentLocation location;
	LocationTracker locationHelper;
	SPDBSpinner businessTypeSpinner;
	SPDBSpinner distanceSpinner;
	HttpClient httpClient = null;
	XListView listView;
	Thread loadThread;
    int loadCount=0;
    int pageIndex=0;
   	private LoadingDialog loadingDialog;
	/**
	 * Fixed coordinates sent by onClick as locatX (longitude) and locatY (latitude), not the
	 * tracked location.
	 */
	double defaultLongitude=121.375273;
	double defaultLatitude=31.248449;
	
	public Handler scrollHandler=new CommunityGpsHandler(this);
	public Handler delayHandler=new CommunityResultHandler(this);
	/**
	 * Keeps at most one decimal place and no trailing zeros, so 1.25 formats as "1.2" and 3.0 as
	 * "3".
	 */
	DecimalFormat distanceFormat=new DecimalFormat("###.#");
	
	/**
	 * Caches one row's child views in the row's tag, so a recycled row does not need findViewById
	 * again.
	 */
	public final class ViewHolder {
		public LinearLayout itemLayout;
		public TextView titleView;
		public TextView distanceView;
		public TextView addressView;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.spdb_found_community_list;
	}

	@Override
	public void initViews() {
		context = getActivity();
		
		locationHelper=new LocationTracker(context);
		communityData = new ArrayList<Map<String,Object>>();
		loadingDialog=new LoadingDialog(new WeakReference<Context>(context));
		// 绑定所有子控件
		listView = (XListView) rootView.findViewById(R.id.commmunity_nearby_listview);
		myCommunityButton = (TextView) rootView.findViewById(R.id.my_community_btn);
		// Only pull-down refresh is on; onLoadMore does nothing, and onRefresh keeps the footer
		// off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		/*设置默认值*/
		businessTypeSpinner = (SPDBSpinner) rootView
				.findViewById(R.id.node_nearby_list_businesstype_spinner);
		businessTypeSpinner.setText("周边社区");
		String[] listBusinessType = context.getResources().getStringArray(
				R.array.commmunity_type);
		businessTypeSpinner.setList(listBusinessType);
		final ArrayAdapter<String> spinner_type = new ArrayAdapter<String>(context,
				R.layout.spdb_found_spinner_item, listBusinessType);
		spinner_type
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(spinner_type);
		RelativeLayout partBusinessLayout = (RelativeLayout) rootView
				.findViewById(R.id.businessTypeLayout);
		
		partBusinessLayout.setOnClickListener(new RangeSpinnerClickListener(this));

		distanceSpinner = (SPDBSpinner) rootView
				.findViewById(R.id.node_nearby_list_range_spinner);
		distanceSpinner.setText("请选择距离范围");
		String[] distaneArray = context.getResources().getStringArray(
				R.array.community_nearby_range);

		distanceSpinner.setList(distaneArray);

		final ArrayAdapter<String> spinner_distance = new ArrayAdapter<String>(
				context, R.layout.spdb_found_spinner_item, distaneArray);
		spinner_distance
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		RelativeLayout distanceLayout=(RelativeLayout)rootView.findViewById(R.id.businessDistanceLayout);
		distanceLayout.setOnClickListener(new TypeSpinnerClickListener(this));
		distanceSpinner.setAdapter(spinner_distance);

	}
	
	/**
	 * Takes the tracker's current fix if it has one. Otherwise it starts the tracker only when it
	 * is not already running, so the repeat call made through checkGpsAndLocate during reload does
	 * not start it a second time.
	 */
	private void updateLocation(){
		if(locationHelper.getLocation()!=null){
			location=locationHelper.getLocation();
		}else if(!locationHelper.isRunning()){
			locationHelper.start(new DataLoadRunnable(this));
		}
		
	}
	

	@Override
	public void bindListeners() {


		businessTypeSpinner.setOnItemSelectedListener(new TypeSelectionListener(this));
		distanceSpinner.setOnItemSelectedListener(new RangeSelectionListener(this));
		
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		myCommunityButton.setOnClickListener(this);
		listView.setOnScrollListener(new ScrollPositionListener(this));
	}

	@Override
	public void loadData() {
		showLoadingMessage();
		reload();		
	}
	/**
	 * 加载数据
	 */
	public void reload() {
		updateLocation();
		startRefresh();
	}

	private void showLoading(String tipText) {
		loadingDialog.setTipText(tipText);
		loadingDialog.show();		
	}
	
	final void hideLoading(){
		loadingDialog.dismiss();
	}
	
	/**
	 * The 2000 ms delay gives the tracker time to return a fix before the load starts. It is
	 * posted even when location is off and the GPS dialog is shown instead.
	 */
	private void startRefresh(){
		checkGpsAndLocate();
		delayHandler.postDelayed(new CommunityThreadStarter(this), 2000);
	}
	
	/**
	 * Each array element becomes one CommunityItemImpl, and any missing key is stored as "". An
	 * element that throws JSONException is logged and skipped, so the result can be shorter than
	 * the array: three elements with the second not an object give two items.
	 */
	protected List<CommunityInfo> parseCommunities(JSONArray jsonArray){
		List<CommunityInfo> communities=new ArrayList<CommunityInfo>();
		for(int i=0;i<jsonArray.length();i++){
			try {
				CommunityInfo item=new CommunityItemImpl();
				JSONObject json=jsonArray.getJSONObject(i);
				String VillId=json.has("VillId")? json.getString("VillId"):"";
				item.setVillId(VillId);
				String VillName=json.has("VillName")? json.getString("VillName"):"";
				item.setVillName(VillName);
				String VillAddress=json.has("VillAddress")? json.getString("VillAddress"):"";
				item.setVillAddress(VillAddress);
				String VillX=json.has("VillX")? json.getString("VillX"):"";
				item.setVillX(VillX);
				String VillY=json.has("VillY")? json.getString("VillY"):"";
				item.setVillY(VillY);
				String NoticeInfo=json.has("BkNoticeInfo")? json.getString("BkNoticeInfo"):"";
				((CommunityItemImpl)item).setBkNoticeInfo(NoticeInfo);
				String Range=json.has("Range")? json.getString("Range"):"";
				((CommunityItemImpl)item).setRange(Range);
				communities.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return communities;
	}

	/**
	 * Appends to communityData rather than replacing it, so a caller has to clear the list first,
	 * as onRefresh does. A null or empty communityItems only shows a toast and leaves the data as
	 * it is.
	 */
	public void fillData() {
		
		if(communityItems!=null&&communityItems.size()>0){
			for(int i=0;i<communityItems.size();i++){
				CommunityInfo info=communityItems.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("VillId", info.getVillId());
				map.put("VillName",info.getVillName());
				map.put("VillAddress",info.getVillAddress());
				map.put("VillX",info.getVillX());
				map.put("VillY",info.getVillY());
				map.put("BkNoticeInfo",((CommunityItemImpl)info).getBkNoticeInfo());
				map.put("Range",((CommunityItemImpl)info).getRange());
				
				communityData.add(map);
			}
		}else{
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Ends both the refresh and load-more animations and stamps the header with the current time;
	 * it does nothing once onDestroy has set listView to null.
	 */
	final void onRefreshComplete(){
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
		}	
	}
	
	protected void showLoadingMessage(){
		showLoading("正在加载数据,请稍候...");		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}


	/**
	 * Restarts the tracker stopped in onPause or onStop, unless a fix is already held.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateLocation();
	}

	@Override
	public void onStop() {
		super.onStop();
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}

	public String getListUrl(){
		return UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL");
	}
	/**
	 * 检查Gps是否打开 如果没有打开提示用户打开Gps
	 */
	public void checkGpsAndLocate()
	{
		if (MBApplication.isLocationEnabled(activity))
		{
			updateLocation();
		} else
		{
			new AlertDialog.Builder(activity)
					.setTitle("系统提示")
					.setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定",
							new GpsSettingsDialogListener(this)).show();
		}
	}
	
	public int getItemLayoutId(){
		return R.layout.community_listview_list_item_new;
	}
	
	/**
	 * Paired by position with getToIds for SimpleAdapter. CommunityAdapter.getView fills every row
	 * itself from the VillName, Range and VillAddress keys and never calls the SimpleAdapter
	 * binding.
	 */
	public String[] getFromKeys(){
		return new String[]{"community_title","community_range","community_address"};
	}
	
	public int[] getToIds(){
		return new int[]{R.id.community_title,R.id.community_address,R.id.community_distance};
	}
	
	/**
	 * Reads rows from the same list object it is given, so changes made to communityData show up
	 * after the adapter is notified.
	 */
	class CommunityAdapter extends SimpleAdapter {
		private List<Map<String, Object>> items;
		private LayoutInflater inflater;
		 /*布局文件,从外面传进来*/  
	    private int itemLayoutRes;
	    private View currentView;
	    /**
	     * A single holder field reused on every getView call; it only points at the row being
	     * bound at that moment.
	     */
	    private ViewHolder holder = null;
		public CommunityAdapter(Context context,List<Map<String, Object>> data,int itemLayoutRes,String[] from, int[] to) {
			
		    super(context,data,itemLayoutRes,from,to);   
		    this.inflater = LayoutInflater.from(context);  
		    this.items=data;
		    this.itemLayoutRes = itemLayoutRes; 
			
		}

		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position as an Integer, not the row's map; callers read communityData
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A null convertView means a new row is inflated and its holder stored in its tag;
			// otherwise the tag set earlier is reused.
			currentView = convertView;
			if (currentView == null) { 
				
				this.currentView = inflater.inflate(this.itemLayoutRes, null); 
           
				this.holder = new ViewHolder();
				
                this.holder.titleView=(TextView)currentView.findViewById(R.id.community_title);
                this.holder.distanceView=(TextView)currentView.findViewById(R.id.community_distance);
                this.holder.addressView=(TextView)currentView.findViewById(R.id.community_address);
                this.holder.itemLayout=(LinearLayout)currentView.findViewById(R.id.node_item_layout);
                currentView.setTag(this.holder);
                
            } else {
            	/*复用视图时取回已保存的holder*/
            	this.holder = (ViewHolder) currentView.getTag(); 
                
            }        
            
            /*填数据*/
           
            String range="";
            // Range is a number of metres as text; it is turned into kilometres and
            // shown with at most one decimal, e.g. "1234" gives 1.234 and then "1.2", displayed as
            // "1.2km". An empty or non-numeric Range shows just "km".
           try {
            Double rangeM=Double.parseDouble(items.get(position).get("Range").toString().trim())*0.001;
			range=FoundCommunityFragment.this.distanceFormat.format(FoundCommunityFragment.this.distanceFormat.parse(rangeM.toString()).doubleValue());
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
            
            // Assumes the map holds VillName and VillAddress; parseCommunities and fillData always
            // store them, as "" when the JSON lacks them.
            String villName=items.get(position).get("VillName").toString().trim();
            this.holder.titleView.setText(villName);
            this.holder.distanceView.setText(range + "km");
            // Every "?" is removed from the address before it passes through the two StringHelper
            // conversions.
            String villAddress=items.get(position).get("VillAddress").toString().trim().replace("?", "");
            villAddress=StringHelper.normalizePunctuation(villAddress);
            this.holder.addressView.setText(StringHelper.toFullWidth(villAddress));
            // The background is set on every call because a recycled row keeps the color of its
            // last position: rows 1, 3, 5 get note_item_bgcolor and rows 0, 2, 4 get white.
            if(position%2!=0){
           	 this.holder.itemLayout.setBackgroundResource(R.color.note_item_bgcolor);
            }else{
           	 this.holder.itemLayout.setBackgroundResource(R.color.white);
            }
           
            return currentView; 

		}

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Used only when no history is stored yet, to save a one-entry list.
		List<Map<String,Object>> mapList=new ArrayList<Map<String,Object>>();
		
		 // Adds the tapped community to the stored history unless an entry with the same VillId is
		 // already there. For example, with history [A, B], tapping C saves [A, B, C], while
		 // tapping A leaves it unchanged.
		 if(PreferenceHelper.getMapList(AppConfig.communityHistoryKey,"")!=null&&PreferenceHelper.getMapList(AppConfig.communityHistoryKey,"").size()>0){
			 int count=0;
			 List<Map<String,Object>> getMapList=PreferenceHelper.getMapList(AppConfig.communityHistoryKey,"");
			for(Map<String,Object> map:getMapList){
				// communityData is indexed at position-1 throughout this method: position 0 is the
				// list's refresh header. The history counts as already holding the
				// community when any stored entry has an equal VillId.
				if(communityData.get(position-1).get("VillId").equals(map.get("VillId"))){
					count=count+1;
				}
			}  
			if(count==0){
				List<Map<String,Object>> mapList2=PreferenceHelper.getMapList(AppConfig.communityHistoryKey,"");
				mapList2.add(communityData.get(position-1));
				PreferenceHelper.putMapList(AppConfig.communityHistoryKey,mapList2);
			}
            
		}else{
		 mapList.add(communityData.get(position-1));
         PreferenceHelper.putMapList(AppConfig.communityHistoryKey,mapList);
		}
		
		
		// The detail screen gets the community's id and coordinates as strings plus the current
		// search radius.
		Intent intent = new Intent(activity, CommunityDetailActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putString("VillId", communityData.get(position-1).get("VillId").toString());
		bundle.putString("VillX",communityData.get(position-1).get("VillX").toString());
		bundle.putString("VillY",communityData.get(position-1).get("VillY").toString());
		bundle.putInt("SearchScope", searchScope);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}

		@Override
		public void onRefresh() {
			// The old rows are dropped before reloading, because fillData only appends.
			communityData.clear();
			listView.setPullLoadEnable(false);
			reload();
		}
		@Override
		public void onLoadMore() {
			/*底部加载按钮-点击事件*/
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.my_community_btn:
				// The "communityList" preference decides the target: a non-empty list opens
				// MyCommunityListActivity, and otherwise CommunityCityChoiceActivity is opened so
				// one can be chosen. Both get the same extras.
				if(PreferenceHelper.getMapList("communityList","")!=null&&PreferenceHelper.getMapList("communityList","").size()>0){
				 

				Intent intent = new Intent(activity, MyCommunityListActivity.class);
				Bundle bundle = new Bundle();
				
				bundle.putDouble("locatX", defaultLongitude);
				bundle.putDouble("locatY", defaultLatitude);
				bundle.putInt("SearchScope", searchScope);
				intent.putExtras(bundle);
				startActivity(intent);
				
				}else{
					Intent intent = new Intent(activity, CommunityCityChoiceActivity.class);
					
					Bundle bundle = new Bundle();
					
					bundle.putDouble("locatX", defaultLongitude);
					bundle.putDouble("locatY", defaultLatitude);
					bundle.putInt("SearchScope", searchScope);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
				
				break;
			default:
				break;
			}
		}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//释放资源
		if(loadThread!=null&&loadThread.isAlive()){
			loadThread.interrupt();
			loadThread=null;
		}
		
		
		if(businessTypeSpinner!=null){
			businessTypeSpinner=null;
		}
		
		if(distanceSpinner!=null){
			distanceSpinner=null;
		}
		
		// Has to run before loadingDialog is set to null below, since hideLoading dismisses it
		// without a null check.
		hideLoading();
		
		if(loadingDialog!=null){
			loadingDialog.cancel();
			loadingDialog=null;
		}
		
		if(listView!=null){
			listView=null;
		}
		if(locationHelper!=null){
			locationHelper.stop();
		}

		if(context!=null){
			context=null;
		}
		
		// An empty list is left in place and not set to null; only a non-empty list is cleared and
		// released.
		if(communityData!=null&&communityData.size()>0){
			communityData.clear();
			communityData=null;
		}
		
		if(adapter!=null){
			adapter=null;
		}
		
		// Empties the cached response's groups and items before dropping the reference.
		if(communityCache!=null){
			if(communityCache.getGroups().size()>0){
				communityCache.getGroups().clear();
			}
			if(communityCache.getItems().size()>0){
				communityCache.getItems().clear();
			}
			communityCache=null;
		}
		
		if(dateFormat!=null){
			dateFormat=null;
		}
		
	}
	
}
