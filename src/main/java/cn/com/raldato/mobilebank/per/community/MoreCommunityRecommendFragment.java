/*
 * Lists recommended products for a village in a pull-to-refresh XListView and opens a product's
 * link in a web view when it is tapped. loadData and onRefresh both go through reload, which shows
 * the loading dialog and starts a MoreCommunityRecommendLoadThread unless one is still alive. That
 * thread and the MoreCommunityRecommendHandler are both constructed with this fragment.
 * parseRecommendList turns a JSON array into RecommendItem beans, fillDataList copies beanList
 * into dataList rows, and RecommendAdapter and onItemClick read those rows by key. onDestroy
 * interrupts the thread and drops the references.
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
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.RecommendItem;
import cn.com.raldato.mobilebank.config.UrlConfig;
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

public class MoreCommunityRecommendFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{
	
	public static String tag = "";
	XListView listView;
	LoadingDialog loadingDialog;
	Context context = null;
	/**
	 * Rows are keyed by the Cbs* JSON names. fillDataList, RecommendAdapter.getView and
	 * onItemClick all read these keys, so renaming one means changing all three.
	 */
	public List<Map<String,Object>> dataList = null;
	public List<RecommendItem> beanList = null;
	public BaseAdapter adapter = null;
	
	private double latitude  = 0.0;
	private double longitude = 0.0;
	
	
	
	/**
	 * Pattern for the refresh time stamp: year, month and day with Chinese unit characters, then
	 * 24-hour time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	
	HttpClient httpClient = null;
	
	int loadedCount = 0;
	int pageCount = 0;
	String villageId = "";
	private Thread loadThread = null;
	
	/**
	 * Built with this fragment at construction, before initViews has run.
	 */
	public Handler handler = new MoreCommunityRecommendHandler(this);
	
	@Override
	public int getLayoutId() {
		
		return R.layout.spdb_community_more_recommend_listlayout;
	}
	
	@Override
	public void initViews() {
		
		context = this.getActivity();
		loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
		dataList = new ArrayList<Map<String,Object>>();
		listView = (XListView) rootView.findViewById(R.id.community_recommend_list);
		// Only pull-to-refresh is enabled; load-more stays off, and onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
		Bundle extra = this.getArguments();
		if (extra != null) {
			// Without arguments or a VillId key, villageId keeps its empty default.
			if (extra.containsKey("VillId")) {
				villageId = extra.getString("VillId");
			}
		}
		
	}
	
	@Override
	public void bindListeners() {
		
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new MoreCommunityRecommendScrollListener(this));
	}
	
	@Override
	public void loadData() {
		reload();
	}
	
	public void reload(){
		
		showLoading();
		startRequest();
	}
	
	private void startRequest() {
		
		// A new thread starts only when none exists or the last one has finished, so a refresh
		// during a load does not start a second request. reload still shows the dialog in that
		// case.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new MoreCommunityRecommendLoadThread(this);
			loadThread.start();
		}
	}
	
	protected List<RecommendItem> parseRecommendList(JSONArray array) {
		
		List<RecommendItem> list = new ArrayList<RecommendItem>();
		
		// Each element is parsed on its own. One with a missing key throws JSONException, is
		// logged and skipped, and the loop goes on.
		for (int i=0;i<array.length();i++) {
			
			try {
				
				RecommendItem item = new RecommendItem();
				
				JSONObject obj = array.getJSONObject(i);
				
				item.setId(obj.getString("CbsId"));
				item.setImage(obj.getString("CbsImage"));
				item.setTitle(obj.getString("CbsTitle"));
				item.setContent(obj.getString("CbsContent"));
				item.setChaining(obj.getString("CbsChaining"));
				item.setFlag(obj.getString("CbsFlag"));
				
				String cbsFlag = obj.has("CbsFlag") ? obj.getString("CbsFlag") : "";	
				
				// Only items whose CbsFlag is "2" are kept; for example, flags "1", "2", "2" yield
				// a two-item list.
				if (cbsFlag.equals("2")) {
					list.add(item);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}	
		
		return list;
	}
	
	/**
	 * 对返回数据集中的数据进行处理，并将数据放置到另一个数据集中
	 */
	public void fillDataList() {
		
		// Appends to dataList without clearing it, since onRefresh does the clearing. A null or
		// empty beanList adds nothing and shows a long "no data" toast.
		if (beanList != null && beanList.size() > 0) {
			
			for (RecommendItem item : beanList) {
				
				Map<String,Object> row = new HashMap<String, Object>();
				
				row.put("CbsId", item.getId());
				row.put("CbsImage", item.getImage());
				row.put("CbsTitle", item.getTitle());
				row.put("CbsContent", item.getContent());
				row.put("CbsChaining", item.getChaining());
				row.put("CbsFlag", item.getFlag());
				
				dataList.add(row);
			}			
		}else{	
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 加载完成后被调用
	 */
	final void onLoadFinished() {
		
		// Ends both the refresh and load-more indicators and stamps the header with the current
		// time in dateFormat's pattern. It is skipped once onDestroy has nulled listView.
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
		}
	
	}
	
	/**
	 * 显示正在加载进度条
	 */
	protected void showLoading() {
		
		if (loadingDialog != null) {
			
			loadingDialog.setTipText("正在加载数据,请稍候...");
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		
		loadingDialog.show();
	
	}
	
	@Override  
	public void onResume() {  
	    super.onResume();     
	}
	
	public String getRequestUrl() {
		return UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL");
	}
	
	public int getItemLayoutId() {
		return R.layout.community_recommend_item;
	}
	
	/**
	 * Paired by index with getToIds: recommend_img goes to recommend_logo, and recommend_title and
	 * recommend_content go to the views of the same name.
	 */
	public String[] getFromKeys() {
		return new String[]{"recommend_img", "recommend_title", "recommend_content"};
	}
	
	public int[] getToIds() {
		return new int[]{R.id.recommend_logo, R.id.recommend_title, R.id.recommend_content};
	}
	
	public final class RecommendViewHolder {
		public TextView titleView;
		public TextView contentView;
		public ImageView logoView;
		public TextView hotFlagView;
	}
	
	/**
	 * Binds dataList rows in its own getView instead of through SimpleAdapter's key mapping. It
	 * inflates the layout passed as resource and keeps the child views in a RecommendViewHolder
	 * stored as the view's tag.
	 */
	class RecommendAdapter extends SimpleAdapter {
	
		private LayoutInflater inflater;
		private List<Map<String,Object>> dataList = null;
		private int layoutId;
		private View convertView = null;  
		private RecommendViewHolder holder = null;
		
		public RecommendAdapter(Context context, List<Map<String, Object>> data,
				int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			
			inflater = LayoutInflater.from(context);
			dataList = data;
			layoutId = resource;
			
		}

		@Override
		public int getCount() {
			return dataList.size();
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
			
			this.convertView = convertView;
			
			// A fresh slot is inflated and its child views cached in the tag; a recycled view gets
			// its holder back from the tag.
			if (this.convertView == null) {
				
				this.convertView = inflater.inflate(this.layoutId, null);
				
				holder = new RecommendViewHolder();
				holder.titleView = (TextView) this.convertView.findViewById(R.id.recommend_title);
				holder.contentView = (TextView) this.convertView.findViewById(R.id.recommend_content);
				holder.logoView = (ImageView) this.convertView.findViewById(R.id.recommend_logo);
				holder.hotFlagView = (TextView) this.convertView.findViewById(R.id.hot_flag);
				
				this.convertView.setTag(holder);
				
			}else {
				holder = (RecommendViewHolder) this.convertView.getTag();
			}
			
			String url = UrlConfig.getUrl("COMMUNITY_IMG_URL");
			String img_url = dataList.get(position).get("CbsImage").toString();
					
			String iconUrl = url + img_url;
			
			// CbsFlag "1" shows the hot badge and any other value hides it. Both branches load the
			// same URL, COMMUNITY_IMG_URL plus CbsImage, with the same drawable argument.
			if (dataList.get(position).get("CbsFlag").equals("1")) {
				holder.hotFlagView.setVisibility(View.VISIBLE);
				ImageLoader2.loadImage(iconUrl, holder.logoView, context,R.drawable.recommend_hot_default);
			}else {
				holder.hotFlagView.setVisibility(View.GONE);
				ImageLoader2.loadImage(iconUrl, holder.logoView, context,R.drawable.recommend_hot_default);
			}
			
			//标题
			holder.titleView.setText(dataList.get(position).get("CbsTitle").toString().trim());
			
			//描述
			String content = dataList.get(position).get("CbsContent").toString().trim();
			String desc = StringHelper.normalizePunctuation(content);
			desc = StringHelper.toFullWidth(desc);
			holder.contentView.setText(desc);
					
			return this.convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// The list position is one greater than the dataList index, so position 1 reads row 0.
		String url = dataList.get(position-1).get("CbsChaining").toString();

		// A blank CbsChaining falls back to a long toast showing the item's content.
		if (url != null && !url.trim().equals("")) {
			
			Intent intent = new Intent(context, ComWebviewActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putString("title", "产品详情");
			bundle.putString("url", url);
			
			intent.putExtras(bundle);
			startActivity(intent);
			
		}else {
			
			Toast.makeText(context, dataList.get(position-1).get("CbsContent")
					.toString(), Toast.LENGTH_LONG).show();
		}
		
	}

	@Override
	public void onRefresh() {
		
		// Clears the rows first, so the next fill does not append to the old ones, and switches
		// load-more off again.
		dataList.clear();
		listView.setPullLoadEnable(false);
		reload();
		
	}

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Interrupts and drops the load thread, then cancels the dialog and clears the other
		// references. An empty dataList is left in place; only a non-empty one is cleared and
		// nulled.
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}

		if (listView != null) {
			listView = null;
		}

		if (context != null) {
			context = null;
		}

		if (dataList != null && dataList.size()>0) {
			dataList.clear();
			dataList = null;
		}

		if (adapter != null) {
			adapter = null;
		}

		if (dateFormat != null) {
			dateFormat = null;
		}
	}
	
}
