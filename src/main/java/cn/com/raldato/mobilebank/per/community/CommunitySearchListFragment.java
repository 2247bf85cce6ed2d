/*
 * Lists communities found for a name search and opens a detail page for the tapped one. initViews
 * reads the community name and search centre from the arguments and builds the title bar. initData
 * calls reload, which shows the loading dialog and runs a CommunitySearchQueryTask, built with
 * this fragment, on a worker thread. parseCommunities, fillCommunityData and the public fields
 * communityList, dataList, adapter and both handlers can be reached by that task and the handler
 * objects. A tap adds the community to the saved history without duplicates, then opens
 * CommunityDetailActivity with its VillId, the search centre and searchScope.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.CommunityInfo;
import cn.com.raldato.mobilebank.per.model.NoticeCommunityInfo;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xlistview.XListView;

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

/**
 * 社区搜索结果列表 fragment
 */
public class CommunitySearchListFragment extends BaseFragment 
	implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener  {
	/*搜索结果列表*/
	ListView listView;
	private TitleBarView titleBar;
	LoadingDialog loadingDialog;
	FragmentManager fragmentManager;
	/**
	 * The weak reference goes to the loading dialog and the title bar, while context holds a
	 * strong one until onDestroy.
	 */
	private WeakReference<Context> contextRef;
	
	Context context = null;
	/**
	 * Passed unchanged as "SearchScope" to the detail page in onItemClick; nothing in this class
	 * changes it.
	 */
	public int searchScope = 3000;
	public List<Map<String, Object>> dataList = null;
	public List<CommunityInfo> communityList = null;
	public BaseAdapter adapter = null;
	private double startX = 0.0;
	private double startY = 0.0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	HttpClient httpClient = null;
	int pageIndex = 0;
	int pageSize = 0;
	
	/**当前经度*/
	private double longitude = 121.375273;
	/**当前纬度*/
	private double latitude = 31.248449;
	
	/**搜索小区关键字*/
	private String searchKeyword = "";
	/**小区名关键字*/
	String communityName = "";
	
	/**
	 * Built with this fragment, like resultHandler, so both can reach its public fields and
	 * methods.
	 */
	public Handler uiHandler = new CommunitySearchGpsHandler(this);
	
	// 数据加载线程
	private Thread loadThread = null;

	public Handler resultHandler = new CommunitySearchHandler(this);

	@Override
	public int getLayoutId() {
		return R.layout.spdb_search_community_list;
	}
	
	@Override
	public void initViews() {
		context = getActivity();
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
		
		fragmentManager = getFragmentManager();
		dataList = new ArrayList<Map<String,Object>>();

		listView = (ListView)rootView.findViewById(R.id.commmunity_nearby_listview);

		// 接收传入的小区名和坐标
		Bundle bundle = getArguments();
		if (bundle!=null) {
			// The coordinates are read only when "community_name" is present; otherwise the
			// default centre stays. If the name is present but "locatX" is missing, getDouble
			// returns 0.0 and that replaces the default.
			if (bundle.containsKey("community_name")) {
				communityName = bundle.getString("community_name");
				longitude = bundle.getDouble("locatX");
				latitude = bundle.getDouble("locatY");
			}
		}

		// 标题栏
		LinearLayout fl = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(contextRef);
		fl.addView(titleBar.inflateTitle());
		titleBar.setRightButton(null, null);		
		titleBar.setTitle("社区信息");
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		// The back action is given this fragment, so it can act on this page.
		titleBar.setLeftButtonAction(new CommunitySearchBackListener(this));
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new CommunitySearchScrollListener(this));
	}

	@Override
	public void initData() {
		reload();
	}
	
	/**
	 * 重新加载
	 */
	public void reload() {
		// 显示加载条
		showLoading();
		// 加载页面数据
		startLoadThread();
	}

	/**启动加载线程进行数据加载*/
	private void startLoadThread(){
		// A new worker starts only when no earlier load is still running.
		if((null == loadThread) || !loadThread.isAlive()){
			// The task is given this fragment, so its results go back through the fragment's
			// fields and methods.
			loadThread = new Thread(new CommunitySearchQueryTask(this));
			loadThread.start();
		}
	}
	
	/**
	 * 解析所有小区的信息(online version)
	 * @param jsonArray
	 * @return List<CommunityInfo>
	 */
	protected List<CommunityInfo> parseCommunities(JSONArray jsonArray) {
		final List<CommunityInfo> nearbyNoticeCommunityList = new ArrayList<CommunityInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
	        try {
	        	// Each element is built as a NoticeCommunityInfo so that the casts here and in
	        	// fillCommunityData succeed.
	        	CommunityInfo nearByCommunity = new NoticeCommunityInfo();
	            final JSONObject obj = jsonArray.getJSONObject(i);
	            nearByCommunity.setVillId(!obj.has("VillId") ? "" : obj.getString("VillId"));
	            nearByCommunity.setVillName(!obj.has("VillName") ? "" : obj.getString("VillName"));
	            nearByCommunity.setVillAddress(!obj.has("VillAddress") ? "" : obj.getString("VillAddress"));
	            nearByCommunity.setVillX(!obj.has("VillX") ? "" : obj.getString("VillX"));
	            nearByCommunity.setVillY(!obj.has("VillY") ? "" : obj.getString("VillY"));
	            ((NoticeCommunityInfo) nearByCommunity).setNoticeInfo(!obj.has("BkNoticeInfo") ? "" : obj.getString("BkNoticeInfo"));
	            // Missing keys become empty strings, and an element that throws JSONException is
	            // logged and skipped.
	            nearbyNoticeCommunityList.add(nearByCommunity);
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
	    }
		return nearbyNoticeCommunityList;
	}
	
	/**
	 * 应用界面关闭时销毁相应的资源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();    	
    	// 销毁页面时停止未完成的加载线程
        if (loadThread != null && loadThread.isAlive()) {
        	// Interrupting only sets the flag, and clearing the field lets a later startLoadThread
        	// start a new worker.
        	loadThread.interrupt();
        	loadThread = null;
		}	

        // 对象清空
        if(null != loadingDialog && loadingDialog.isShowing()){
        	loadingDialog.cancel();
        	loadingDialog = null;
        }        
        if (listView != null) {
        	listView = null;
        }
        if (null !=context) {
        	context = null;
        }
        // dataList is nulled only when it holds entries; an empty list is left in place.
        if (null != dataList && dataList.size()>0) {
        	dataList.clear();
        	dataList = null;
        }
        if (null != adapter) {
        	adapter = null;
        }
        if (null != dateFormat) {
        	dateFormat = null;
        }
	}

	/**在线查询社区的数据填充到列表中*/
	public void fillCommunityData() {		
		// 对小区列表信息进行空值判断
		if (null != communityList && communityList.size() > 0) {
			// 解析小区信息列表中的数据,然后填充到dataList中,以便于页面显示
			for (int i = 0; i < communityList.size(); i++) {
				// Rows are appended to dataList. Every entry must be a NoticeCommunityInfo, as
				// parseCommunities makes them, or the cast below throws ClassCastException.
				// Because this method can show a Toast, it has to run on a thread with a Looper.
				CommunityInfo community = communityList.get(i);
				Map<String, Object> communityMap = new HashMap<String, Object>();
				communityMap.put("VillId", community.getVillId());
				communityMap.put("VillName", community.getVillName());
				communityMap.put("VillAddress", community.getVillAddress());
				communityMap.put("VillX", community.getVillX());
				communityMap.put("VillY", community.getVillY());
				communityMap.put("BkNoticeInfo", ((NoticeCommunityInfo) community).getNoticeInfo());
				dataList.add(communityMap);
			}
		} else {
			// 小区信息列表为空,则提示"暂无相关数据"
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
		return;
	}

	/**
	 * 显示等待数据加载动画
	 */
	protected void showLoading() {
		loadingDialog.setTipText("正在加载数据,请稍候...");
        loadingDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 获取附近社区列表的URL
	 * @return String
	 */
	public String getNearbyListUrl() {
		return UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL");
	}

	/**
	 * 获取要使用的布局ID
	 * @return int
	 */
	public int getItemLayoutId() {
		return R.layout.search_community_listview_list_item;
	}

	/**
	 * 获取map中所有的key
	 * @return String[]
	 */
	public String[] getFromKeys() {
		// Paired by index with getToViewIds: "community_name" goes to R.id.community_name, and
		// "community_address" to R.id.community_address.
		return new String[] { "community_name", "community_address" };
	}

	/**
	 * 获取map中所有的要显示值的控件
	 * @return int[]
	 */
	public int[] getToViewIds() {
		return new int[] { R.id.community_name, R.id.community_address };
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>();
		
		// 将选中的小区记入已访问列表(不重复记录)
		if (null != PreferenceHelper.getMapList(AppConfig.COMMUNITY_HISTORY_KEY, "")  && PreferenceHelper.getMapList(AppConfig.COMMUNITY_HISTORY_KEY, "").size() > 0) {
			// Counts saved entries whose VillId equals the tapped row's. If the history holds A
			// and B, tapping A gives 1 and nothing is written, while tapping C gives 0 and C is
			// added.
			int count = 0;
			for (Map<String, Object> map:PreferenceHelper.getMapList(AppConfig.COMMUNITY_HISTORY_KEY, "")) {
				if (dataList.get(position).get("VillId").equals(map.get("VillId"))) {
					count++;
				}
			}
			if (count == 0) {
				// The history is read again, the row is added at the end, and the list is written
				// back, so earlier entries keep their order.
				mapList = PreferenceHelper.getMapList(AppConfig.COMMUNITY_HISTORY_KEY, "");
				mapList.add(dataList.get(position));
				PreferenceHelper.putMapList(AppConfig.COMMUNITY_HISTORY_KEY, mapList);
			}
		} else {
			// With no saved history, or an empty one, a new list holding only this row is saved.
			mapList.add(dataList.get(position));
			PreferenceHelper.putMapList(AppConfig.COMMUNITY_HISTORY_KEY, mapList);
		}		
		
		Intent intent = new Intent(activity, CommunityDetailActivity.class); 
		Bundle bundle = new Bundle();
		bundle.putString("VillId", dataList.get(position).get("VillId").toString());
		// VillX and VillY carry the search centre, not the tapped community's coordinates. The
		// default longitude becomes the string "121.375273".
		bundle.putString("VillX", longitude + "");
		bundle.putString("VillY", latitude + "");
		bundle.putInt("SearchScope", searchScope);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The rows are emptied before the worker starts. If a load is still running, the list is
		// cleared but no second thread starts.
		dataList.clear();
		startLoadThread();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Keeps the list passed to its constructor, so row count and content follow that same list
	 * object; getItem and getItemId both return the position.
	 */
	class SearchAdapter extends SimpleAdapter {
		/**视图*/
		private View convertView;
		/**Item视图控件值*/
		private SearchViewHolder holder = null;
		/**服务*/
		private LayoutInflater inflater;
		/**数据项*/
		private List<Map<String, Object>> dataList;
		/**布局资源ID*/
		private int itemLayoutId;

		public SearchAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			inflater = LayoutInflater.from(context);
			dataList = data;
			itemLayoutId = resource;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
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
			this.convertView = convertView;
            // A row is inflated once and its holder stored as the tag; reused rows read the holder
            // back.
            if(null == this.convertView){   
            	this.convertView = inflater.inflate(itemLayoutId, null);
            	holder = new SearchViewHolder();
            	holder.titleView =(TextView)this.convertView.findViewById(R.id.community_name);
            	holder.addressView =(TextView)this.convertView.findViewById(R.id.community_address);
            	this.convertView.setTag(holder);
            }else{   
            	holder = (SearchViewHolder)this.convertView.getTag();  
            }
            
            holder.titleView.setText(dataList.get(position).get("VillName").toString().trim());
            // Every literal "?" is removed from the trimmed address, so "A?B" is shown as "AB".
            String detailInfo = dataList.get(position).get("VillAddress").toString().trim().replace("?", "");
            holder.addressView.setText(detailInfo);
            
			return this.convertView;
		}

	}
	
    /**
     * Filled once for each inflated row and stored as that row's tag.
     */
    public final class SearchViewHolder{
    	/**搜索标题控件*/
    	public TextView titleView;
    	/**搜索列表地址控件*/
    	public TextView addressView;
    }
}
