/*
 * Lists the villages of one city with a name search, and saves each tapped village to a history
 * before opening its detail screen. initViews reads origin coordinates, search scope and city from
 * the arguments and builds the title bar. loadData calls refresh, which asks LocationTracker for a
 * fix, shows a loading dialog and runs CommunityCityInfoTask on a background thread;
 * refreshHandler and handler are each built around this fragment. parseVillages turns JSON into
 * CommunityVillage objects with a sort letter, fillVillageList appends them as maps to villages,
 * and filterVillages rebuilds villages from sourceVillages by pinyin match. Location updates stop
 * in onPause, onStop and onDestroy and are started again on resume when there is no fix.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.choicecity.PinyinHelper;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.CommunityInfo;
import cn.com.raldato.mobilebank.per.model.CommunityVillage;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xlistview.XListView;

import com.tencent.map.geolocation.TencentLocation;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityListFragment extends BaseFragment implements AdapterView.OnItemClickListener,XListView.XListViewListener {
	
	/**
	 * Caches a row's three text views so a recycled row skips the findViewById lookups; getView
	 * stores it as the row's tag.
	 */
	public final class CommunityListViewHolder {  
		public TextView nameView;  
        public TextView addressView;
        public TextView rangeView;
	}
	
	/**
	 * Binds each village map to a row by hand in getView, adding "km" to a non-empty Range and
	 * removing '?' from the address; updateItems swaps in a list and redraws.
	 */
	class CommunityListAdapter extends SimpleAdapter {
		private LayoutInflater inflater;
		
		private int layoutId;
		private View currentView;
		private CommunityListViewHolder viewHolder = null;
		private List<Map<String, Object>> items;
		
		public CommunityListAdapter(Context context,
				List<Map<String, Object>> items, int resource,
				String[] from, int[] to) {
			super(context, items, resource, from, to);
			inflater = LayoutInflater.from(context);
			this.items = items;
			this.layoutId = resource;
		}
		@Override
		public int getCount() {
			return items.size();
		}
		
		/**
		 * filterVillages passes the same villages list it has just rebuilt, so here the call
		 * mainly triggers the redraw.
		 */
		public void updateItems(List<Map<String, Object>> items) {  
			this.items = items;
	        notifyDataSetChanged();  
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			currentView = convertView;
			if(currentView == null){
				currentView = inflater.inflate(layoutId,null);

				viewHolder = new CommunityListViewHolder();
				viewHolder.nameView = (TextView)currentView.findViewById(R.id.community_name);
				viewHolder.rangeView = (TextView)currentView.findViewById(R.id.community_range);
				viewHolder.addressView = (TextView)currentView.findViewById(R.id.community_address);
				currentView.setTag(viewHolder);
			}else{
				viewHolder = (CommunityListViewHolder)currentView.getTag();
			}
			
			// VillName, Range and VillAddress must be present and non-null because toString() is
			// called on them; parseVillages puts an empty string in place of any missing field.
			viewHolder.nameView.setText(items.get(position).get("VillName").toString().trim());
			String range = items.get(position).get("Range").toString().trim();
			// e.g. Range "1.2" shows "1.2km", while an empty Range shows nothing, so a bare "km"
			// never appears.
			range = range.equals("") ? "" : range + "km";
			viewHolder.rangeView.setText(range);
			// String.replace is literal, not a regex, so every '?' is removed; e.g. "No.5?Road"
			// becomes "No.5Road".
			String address = items.get(position).get("VillAddress").toString().trim()
					.replace("?", "");
			viewHolder.addressView.setText(address);
			
			return currentView;
		}
	}
	
	Context context = null;
	private WeakReference<Context> weakContext;
	LocationTracker locationHelper;
	PinyinHelper cityHelper;

	LoadingDialog loadingDialog;
	ListView listView;
	EditText searchInput;
	private Button searchButton;
	private TitleBarView titleBar;
	/**
	 * Stays 3000 when the arguments lack locatX; with locatX present but no SearchScope,
	 * Bundle.getInt yields 0.
	 */
	public int searchScope = 3000;
	/**
	 * Row data for the adapter and onItemClick: cleared by onRefresh and filterVillages, appended
	 * to by fillVillageList.
	 */
	public List<Map<String, Object>> villages = null;
	/**
	 * Full unfiltered list that filterVillages searches, so it must be assigned before any search
	 * runs.
	 */
	public List<CommunityInfo> sourceVillages = null;
	public BaseAdapter adapter = null;
	
	private double originLatitude = 0.0, originLongitude = 0.0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	
	HttpClient httpClient = null;
	
	int pageIndex = 0;
	int pageOffset = 0;
	/**
	 * Kept unless the arguments contain locatX; onItemClick passes them to the detail screen as
	 * VillX and VillY.
	 */
	double originX = 121.375273;
	double originY= 31.248449;
	
	String cityId = "";
	private String cityName = "";
	//以上业务逻辑取数据用
	
	public Handler handler = new CommunityListLocationErrorHandler(this);
	private Thread loadThread = null;
	
	public Handler refreshHandler = new CommunityListHandler(this);
	/**
	 * Last fix copied from locationHelper by updateLocation; stays null until the tracker has one.
	 */
	TencentLocation currentLocation;
	
	@Override
	public int getLayoutId() {
		return R.layout.spdb_layout_community_list;
	}

	@Override
	public void initViews(){
		context = getActivity();
		// One weak reference is shared by the loading dialog and the title bar.
		weakContext = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(weakContext);
		locationHelper = new LocationTracker(context);
		villages = new ArrayList<Map<String, Object>>();
		listView = (ListView)rootView.findViewById(R.id.commmunity_nearby_listview);
		searchButton = (Button)rootView.findViewById(R.id.community_search_btn);
		searchInput = (EditText)rootView.findViewById(R.id.community_name_input);
		cityHelper = PinyinHelper.getInstance();
		
		Bundle bundle = getArguments();
    	if(bundle != null){
    		// All five values are read only when locatX is present; a missing locatY then reads as
    		// 0.0, and a missing CityName as null, which is passed to setTitle.
    		if(bundle.containsKey("locatX")){
    			originX = bundle.getDouble("locatX");
    			originY =  bundle.getDouble("locatY");
    			searchScope = bundle.getInt("SearchScope");
    			cityId = bundle.getString("CityId");
    			cityName = bundle.getString("CityName");
    		}
    	}
    	
        LinearLayout titleLay = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);        
        titleBar = new TitleBarView(weakContext);
        titleLay.addView(titleBar.inflateTitle());
        titleBar.setRightButton(null, null);
        titleBar.setTitle(cityName);
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new CommunityListBackListener(this));
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		searchButton.setOnClickListener(new CommunityListSearchListener(this));
		listView.setOnScrollListener(new CommunityListScrollListener(this));
	}
	
	@Override
	public void loadData() {
		refresh();
	}
	
	/**
	 * updateLocation runs first, so a fix the tracker already holds is stored before the load
	 * thread starts.
	 */
	public void refresh(){
		updateLocation();
		showLoadingDialog();
		startLoadThread();
	}
	
	/**
	 * Takes the tracker's fix when it has one; otherwise starts the tracker with a
	 * CommunityListLocationTask, but only when it is not already running, so repeated calls never
	 * stack starts.
	 */
	private void updateLocation(){
		if(locationHelper.getLocation() != null){
			currentLocation = locationHelper.getLocation();
		}else if(!locationHelper.isRunning()){
			locationHelper.start(new CommunityListLocationTask(this));
		}
	}
	
	private void startLoadThread(){
		// A new CommunityCityInfoTask starts only when no earlier load is alive, and each load
		// needs a new Thread because a finished one cannot be started again.
		if(loadThread == null || !loadThread.isAlive()){
			loadThread = new Thread(new CommunityCityInfoTask(CommunityListFragment.this));
			loadThread.start();
		}
	}
	
	/**
	 * Builds a CommunityVillage per JSON object, with an empty string for any missing field.
	 * VillName is read for the pinyin without a has() check, so an object lacking it throws
	 * JSONException after its setters ran; the exception is printed and that village is not added.
	 */
	protected List<CommunityInfo> parseVillages(JSONArray dataArray) {
		List<CommunityInfo> villages = new ArrayList<CommunityInfo>();
		for (int i = 0; i < dataArray.length(); i++){
			try {
				CommunityInfo village = new CommunityVillage();
				JSONObject item = dataArray.getJSONObject(i);
				village.setVillId(item.has("VillId") ? item.getString("VillId") : "");
				village.setVillName(item.has("VillName") ? item.getString("VillName") : "");
				((CommunityVillage) village).setVillCityId(item.has("VillCityId") ? item.getString("VillCityId") : "");
				((CommunityVillage) village).setRange(item.has("Range") ? item.getString("Range") : "");
				village.setVillAddress(item.has("VillAddress") ? item.getString("VillAddress") : "");
				village.setVillX(item.has("VillX") ? item.getString("VillX") : "");
				village.setVillY(item.has("VillY") ? item.getString("VillY") : "");
				
				final String letter = cityHelper.getPinyin(item.getString("VillName"));
				String sortStr = "";
				// A pinyin of "zhongqing" is sorted under C as "chongqing"; any other pinyin is
				// used as returned.
				if(letter.equals("zhongqing")){
					sortStr = "chongqing";
				}else{
					sortStr = letter;
				}
				// The upper-cased first character becomes the sort letter when it is a Latin
				// letter, e.g. "beijing" gives "B"; an empty pinyin or one starting with a digit
				// or symbol gets "#".
				String headChar = sortStr.length() > 0 ? sortStr.substring(0, 1).toUpperCase() : ""; 
				if (headChar.matches("[A-Za-z]")) {
					village.setSortLetter(headChar.toUpperCase());
				} else {
					village.setSortLetter("#");
				}
				
				villages.add(village);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return villages;
	}
	
	/**
	 * Appends one map per village with eight keys, including SortLetter; the casts rely on every
	 * item being a CommunityVillage, which holds for lists from parseVillages. A null or empty
	 * list shows a long toast and adds nothing, so a search with no matches also shows it.
	 */
	public void fillVillageList(List<CommunityInfo> villageList){
		if(villageList != null && villageList.size() > 0){
			for(int i=0;i<villageList.size();i++){
				CommunityInfo village = villageList.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("VillId", village.getVillId());
				map.put("VillCityId", ((CommunityVillage) village).getVillCityId());
				map.put("VillName", village.getVillName());
				map.put("Range", ((CommunityVillage) village).getRange());
				map.put("VillAddress", village.getVillAddress());
				map.put("VillX", village.getVillX());
				map.put("VillY", village.getVillY());
				map.put("SortLetter", village.getSortLetter());
				villages.add(map);
			}
		}else{
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
	}

	protected void showLoadingDialog(){
		loadingDialog.setTipText("正在加载数据,请稍候...");
		loadingDialog.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume clears the search box and tries again for a location fix; the list is not
		// filtered again here.
		searchInput.setText("");
		updateLocation();
	}
	
	public String getUrl() {
		return UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL");
	}
	
	public int getItemLayoutId() {
		return R.layout.cityby_community_listview_list_item;
	}
	
	public String[] getFromKeys() {
		return new String[] {
				"community_name",	//  小区名称
				"community_address",	//  小区地址
				"community_range"};	//  距离
	}
	
	public int[] getToIds() {
		return new int[]{
			R.id.community_name,
			R.id.community_address, 
			R.id.community_range
		};	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击 记忆查询后的小区信息
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The saved history is read again for each step. The tapped village is appended only when
		// no saved entry has the same VillId, so repeated taps never duplicate it; with no saved
		// history, a new one-item list is saved. position indexes villages directly.
		if(PreferenceHelper.getMapList(AppConfig.VILLAGE_HISTORY_KEY, "") != null && PreferenceHelper.getMapList(AppConfig.VILLAGE_HISTORY_KEY, "").size() > 0){
			int count = 0;
			for(Map<String, Object> the : PreferenceHelper.getMapList(AppConfig.VILLAGE_HISTORY_KEY, "")){
				if(villages.get(position).get("VillId").equals(the.get("VillId"))){
					count ++;
				}
			}
			if(count == 0){
				List<Map<String, Object>> lstPre = PreferenceHelper.getMapList(AppConfig.VILLAGE_HISTORY_KEY, "");
				lstPre.add(villages.get(position));
				PreferenceHelper.putMapList(AppConfig.VILLAGE_HISTORY_KEY, lstPre);
			}
		}else{
			list.add(villages.get(position));
			PreferenceHelper.putMapList(AppConfig.VILLAGE_HISTORY_KEY, list);
		}
		
		//点击 跳转到小区详情页面
		Intent intent = new Intent(activity, CommunityDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("VillId", villages.get(position).get("VillId").toString());
		// String concatenation turns the origin coordinates into text, e.g. 121.375273 becomes
		// "121.375273"; these are the list's origin, not the tapped village's own VillX and VillY.
		bundle.putString("VillX", originX+"");
		bundle.putString("VillY", originY+"");
		bundle.putInt("SearchScope", searchScope);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {
		// Rows are cleared before the new load; unlike refresh, no loading dialog is shown.
		villages.clear();
		updateLocation();
		startLoadThread();
	}
	@Override
	public void onLoadMore() {
	}
	
	//以下 添加首字母的点击查询效果
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	final void filterVillages(String filterStr) { 
		// villages is cleared first and rebuilt from sourceVillages: an empty query restores the
		// whole list, otherwise each village's pinyin is tested for containing the lower-cased
		// query.
		List<CommunityInfo> filterList = new ArrayList<CommunityInfo>();  
		villages.clear();
  
        if (TextUtils.isEmpty(filterStr)) {  
            filterList = sourceVillages;  
            fillVillageList(filterList);
        } else {
        	// A single capital letter goes through getInitials, so "B" becomes "b"; longer input
        	// is kept as typed and lower-cased in the loop.
        	if (filterStr.matches("[A-Z]")) {
        		filterStr = getInitials(filterStr);
        	}
			filterList.clear();
			for (CommunityInfo string : sourceVillages) {
				String name = "";
				// A village named exactly 重庆 is matched against the fixed string "chongqin" rather
				// than the helper's pinyin.
				if (string.getVillName().equals("重庆")) {
					name = "chongqin";
				}
				else{
					name = cityHelper.getPinyin(string.getVillName());
				}
				filterStr = filterStr.toLowerCase();
				// All three tests reduce to containment, so a pinyin "beijing" matches the query
				// "jing" as well as "bei".
				if (name.indexOf(filterStr.toString()) != -1 || name.startsWith(filterStr.toString())
						|| name.contains(filterStr.toString())) {  
					filterList.add(string);
				}
			}
			fillVillageList(filterList);
        }   

		// villages has been rebuilt either way; the redraw happens only when an adapter has been
		// assigned.
		if(adapter != null){
			((CommunityListAdapter)adapter).updateItems(villages);  
		}
    }
	/**
	 * 取字符串中的大写字母并转为小写
	 */
	public String getInitials(String word) {
		// e.g. "BeiJing" gives "bj", and null gives an empty string.
		String newString = "";
		StringBuffer sb = new StringBuffer();
		if (word != null) {
			for (int i = 0; i < word.length(); i++) {
				char c = word.charAt(i);
				if (Character.isUpperCase(c)) {
					sb.append(Character.toLowerCase(c));
				}
			}  
		}  
		newString = sb.toString();
		return newString;
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// stop is also called in onStop and onDestroy, so it must tolerate repeated calls.
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Interrupts a live load, stops location updates, cancels a showing dialog and drops
		// references; villages is nulled only when non-empty.
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
			loadThread = null;
		}
		
		if (locationHelper != null) {
			locationHelper.stop();
		}
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.cancel();
			loadingDialog = null;
		}
		if(listView != null){
			listView = null;
		}
        if(context != null){
        	context = null;
        }
        if(villages != null && villages.size() > 0){
        	villages.clear();
        	villages = null;
        }
        if(adapter != null){
        	adapter = null;
        }
        if(dateFormat != null){
        	dateFormat = null;
        }
	}
	
}
