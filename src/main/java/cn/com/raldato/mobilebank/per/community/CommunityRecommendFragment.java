/*
 * Lists community hot-recommendation items and opens their links. initData calls reload, which
 * shows the loading dialog and runs a CommunityRecommendLoader, built with this fragment, on a
 * worker thread. Pull-to-refresh empties recommendData and starts the same worker.
 * parseRecommendItems turns a JSON array into RecommendItem objects, fillRecommendData copies
 * recommendItems into the recommendData maps, and refreshListView ends the list's refresh state.
 * These methods and the public fields recommendItems, recommendData, adapter and handler can be
 * reached by the loader and handler objects. Tapping an item opens its link, and the "more" link
 * opens a full list for the same VillId.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.RecommendItem;
import cn.com.raldato.mobilebank.per.utils.ImageLoader2;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.xlistview.XListView;

import java.lang.ref.WeakReference;
import java.sql.Date;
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
 * 社区热点推荐列表页面
 */
public class CommunityRecommendFragment extends BaseFragment 
	implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Static, so a single value is held for all instances of this fragment class and outlives any
	 * one instance.
	 */
	public static String sharedVillId = "";

	XListView listView;
	private TextView moreLink;
	LoadingDialog loadingDialog;

	/**
	 * Set to the host activity in initViews and cleared in onDestroy; fillRecommendData and
	 * onItemClick use it, so they must run between those two calls.
	 */
	Context context = null;
	public List<Map<String, Object>> recommendData = null;
	public List<RecommendItem> recommendItems = null;
	public BaseAdapter adapter = null;
	private double latitude = 0.0;
	private double longitude = 0.0;
	
	/**
	 * Gives year, month and day, then hour:minute:second, for the refresh-time label.
	 * SimpleDateFormat is not thread-safe, so calls to refreshListView should stay on one thread.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	HttpClient httpClient = null;
	int pageIndex = 0;
	int pageSize = 0;
	/**
	 * Keeps its empty default when the arguments carry no "VillId"; onClick forwards it to the
	 * more page either way.
	 */
	String villId = "";

	// 数据加载线程
	private Thread loadThread = null;

	/**
	 * The handler object is given this fragment, so it can reach the public fields and methods
	 * below.
	 */
	public Handler handler = new CommunityRecommendHandler(this);

	@Override
	public int getLayoutId() {
		return R.layout.spdb_community_recommend_listlayout;
	}

	@Override
	public void initViews() {
		// context and loadingDialog are created here because showLoading, reached from initData,
		// needs loadingDialog to exist.
		context = getActivity();
		loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
		recommendData = new ArrayList<Map<String,Object>>();

		// 列表控件初始化
		listView = (XListView)rootView.findViewById(R.id.community_recommend_list);
		moreLink = (TextView)rootView.findViewById(R.id.recommend_more);
		// Only pull-down refresh is enabled; onLoadMore does nothing, and onRefresh turns pull-up
		// loading off again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
		// 接收传入的VillId 
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("VillId")) {
				villId = bundle.getString("VillId");
			}
		}
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		moreLink.setOnClickListener(this);
		listView.setOnScrollListener(new CommunityRecommendScrollListener(this));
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
		startLoadThread();
	}

	/**启动加载线程进行数据加载*/
	private void startLoadThread(){
		// A new worker starts only when no earlier load is still running.
		if((null == loadThread) || !loadThread.isAlive()){
			// The runnable is given this fragment, so its results go back through the fragment's
			// fields and methods.
			loadThread = new Thread(new CommunityRecommendLoader(this));
			loadThread.start();
		}
	}
	
	/**
	 * 解析热点推荐报文
	 * @param jsonArray
	 * @return List<RecommendItem>
	 */
	protected List<RecommendItem> parseRecommendItems(JSONArray jsonArray) {
		// Items are built only from this array; the method does not touch recommendItems or
		// recommendData.
		final List<RecommendItem> recommendItemsList = new ArrayList<RecommendItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
	        try {
	        	RecommendItem recommendItem = new RecommendItem();
	            final JSONObject obj = jsonArray.getJSONObject(i);
	            // A missing key becomes an empty string, so the list maps built later never hold
	            // null for these six fields.
	            recommendItem.setId(!obj.has("CbsId") ? "" : obj.getString("CbsId"));
	            recommendItem.setImage(!obj.has("CbsImage") ? "" : obj.getString("CbsImage"));
	            recommendItem.setTitle(!obj.has("CbsTitle") ? "" : obj.getString("CbsTitle"));
	            recommendItem.setContent(!obj.has("CbsContent") ? "" : obj.getString("CbsContent"));
	            recommendItem.setLink(!obj.has("CbsChaining") ? "" : obj.getString("CbsChaining"));
	            recommendItem.setFlag(!obj.has("CbsFlag") ? "" : obj.getString("CbsFlag"));
	            // Only a CbsFlag of exactly "1" keeps the item. For elements with flags "1", "0"
	            // and no flag, one item is returned.
	            String hotFlag = !obj.has("CbsFlag") ? "" : obj.getString("CbsFlag");
	            // 只保留CbsFlag为1的条目
	            if( hotFlag.equals("1") ) {
	            	recommendItemsList.add(recommendItem);
	            }
	        } catch (JSONException e) {
	        	// A malformed element is logged and skipped, and the loop goes on, so the result
	        	// can be shorter than jsonArray.
	        	e.printStackTrace();
	        }
	    }
		return recommendItemsList;
	}	
	
	/**将热点推荐数据填充到列表数据中*/
	public void fillRecommendData() {		
		// 对推荐列表信息进行空值判断
		if (null != recommendItems && recommendItems.size() > 0) {
			// 解析推荐列表中的数据,然后填充到recommendData中,以便于页面显示
			for (int i = 0; i < recommendItems.size(); i++) {
				// Entries are appended to recommendData, not swapped in. onRefresh clears the list
				// before loading, but reload does not. Because this method can show a Toast, it
				// has to run on a thread with a Looper.
				RecommendItem recommendItem = recommendItems.get(i);
				Map<String, Object> recommendMap = new HashMap<String, Object>();
				recommendMap.put("CbsId", recommendItem.getId());
				recommendMap.put("CbsImage", recommendItem.getImage());
				recommendMap.put("CbsTitle", recommendItem.getTitle());
				recommendMap.put("CbsContent", recommendItem.getContent());
				recommendMap.put("CbsChaining", recommendItem.getLink());
				recommendMap.put("CbsFlag", recommendItem.getFlag());

				recommendData.add(recommendMap);
			}
		} else {
			// 推荐列表为空,则提示"暂无相关数据"
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
		return;
	}
	
	/**列表加载完成后刷新当前页面*/
    final void refreshListView() { 
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            // Does something only while listView is set. onDestroy nulls listView and dateFormat,
            // so a late call after destroy does nothing.
            listView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
        }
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
		return R.layout.community_recommend_item;
	}

	/**
	 * 获取map中所有的key
	 * @return String[]
	 */
	public String[] getFromKeys() {
		// Paired by index with getToViewIds: "recommend_img" goes to recommend_logo, and so on.
		// RecommendAdapter.getView reads the Cbs keys directly instead.
		return new String[] { "recommend_img", "recommend_title", "recommend_content" };
	}

	/**
	 * 获取map中所有的要显示值的控件
	 * @return int[]
	 */
	public int[] getToViewIds() {
		return new int[] { R.id.recommend_logo, R.id.recommend_title, R.id.recommend_content };
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is reduced by one before indexing, so list position 1 reads
			// recommendData entry 0.
			String requestLink = recommendData.get(position-1).get("CbsChaining").toString();
			// A link that is blank or only whitespace goes to the else branch, which shows the
			// item's content as a long Toast instead.
			if (null != requestLink && !requestLink.trim().equals("")) {
				Intent intent = new Intent(context, ComWebviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "产品详情");
				bundle.putString("url", requestLink);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Toast.makeText(activity, recommendData.get(position-1).get("CbsContent").toString(), Toast.LENGTH_LONG).show();
			}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The data is emptied before the worker starts. If a load is still running, the list is
		// cleared but no second thread starts.
		recommendData.clear();
		listView.setPullLoadEnable(false);
		startLoadThread();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * Keeps the list passed to its constructor, so getCount and getView follow changes made to
	 * that same list, but not a replacement list.
	 */
	class RecommendAdapter extends SimpleAdapter {
		/**视图*/
		private View convertView;
		/**Item视图控件值*/
		private RecommendViewHolder holder = null;
		/**服务*/
		private LayoutInflater inflater;
		/**数据项*/
		private List<Map<String, Object>> dataList;
		/**布局资源ID*/
		private int itemLayoutId;

		public RecommendAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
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
			// Returns the position boxed as an Integer, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.convertView = convertView;
            // A row is inflated and its views looked up only once; reused rows get their holder
            // back from the view tag.
            if(null == this.convertView){   
            	this.convertView = inflater.inflate(itemLayoutId, null);
            	holder = new RecommendViewHolder();
            	holder.titleView =(TextView)this.convertView.findViewById(R.id.recommend_title);
            	holder.contentView =(TextView)this.convertView.findViewById(R.id.recommend_content);
            	holder.logoView =(ImageView)this.convertView.findViewById(R.id.recommend_logo);
            	holder.hotFlagView =(TextView)this.convertView.findViewById(R.id.hot_flag);
            	this.convertView.setTag(holder);
            }else{   
            	holder = (RecommendViewHolder)this.convertView.getTag();  
            }
            // 热点标记在两种情况下都不显示
            if( dataList.get(position).get("CbsFlag").equals("1") ) {
            	holder.hotFlagView.setVisibility(View.GONE);
            } else {
            	holder.hotFlagView.setVisibility(View.GONE);
            }

            // Reads CbsTitle, CbsContent and CbsImage straight from the row map, so the from/to
            // arrays given to the constructor are not used for binding here.
            holder.titleView.setText(dataList.get(position).get("CbsTitle").toString().trim());
            
			String detailInfo = dataList.get(position).get("CbsContent").toString().trim();
			// The content is trimmed, passed through normalizePunctuation and then toFullWidth,
			// and trimmed again.
			holder.contentView.setText(StringHelper.toFullWidth(StringHelper.normalizePunctuation(detailInfo)).trim());

            //获得图片路径 
            String imageUrl = UrlConfig.getUrl("COMMUNITY_IMG_URL") + dataList.get(position).get("CbsImage").toString();
            // 加载中图片
            int resId = R.drawable.recommend_hot_default;
            // 加载图片
            ImageLoader2.loadImage(imageUrl, holder.logoView, CommunityRecommendFragment.this.context, resId);
			return this.convertView;
		}

	}

    /**
     * Filled once for each inflated row and stored as that row's tag, so its fields always belong
     * to one row view.
     */
    public final class RecommendViewHolder{
    	/**热点推荐标题控件*/
    	public TextView titleView;
    	/**热点推荐内容控件*/
    	public TextView contentView;
    	/**热点推荐图标控件*/
    	public ImageView logoView;
    	/**热点标记控件*/
    	public TextView hotFlagView;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();    	
    	// 销毁页面时停止未完成的加载线程
        // interrupt only sets the worker's interrupt flag; the loader has to observe it to stop.
        if (loadThread != null && loadThread.isAlive()) {
        	loadThread.interrupt();
        	// Clearing the field lets a later startLoadThread create a new worker.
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
        // recommendData is nulled only when it holds entries; an empty list is left in place.
        if (null != recommendData && recommendData.size()>0) {
        	recommendData.clear();
        	recommendData = null;
        }
        if (null != adapter) {
        	adapter = null;
        }
        if (null != dateFormat) {
        	dateFormat = null;
        }
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recommend_more:
				// Passes on the VillId this fragment received, so the more page shows the same
				// community.
				Intent intent = new Intent(activity, RecommmendMoreActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("VillId", villId);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
