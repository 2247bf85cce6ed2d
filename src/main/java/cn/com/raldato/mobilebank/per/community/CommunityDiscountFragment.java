/*
 * Shows a pull-to-refresh list of discounts for one village and opens a detail screen when a row
 * is tapped. initViews reads the village id, coordinates and search scope from the fragment
 * arguments. loadData calls refresh, which shows a loading dialog and starts a DiscountLoadTask
 * built around this fragment on a background thread; handler wraps a DiscountHandler built the
 * same way. parseDiscounts turns a JSON array into DiscountBean objects, and fillDiscountList
 * copies the shared discounts list into discountMaps, which DiscountAdapter and onItemClick both
 * read by the same string keys. onDestroy interrupts a live load and drops the view, context and
 * list references.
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
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.DiscountBean;
import cn.com.raldato.mobilebank.per.utils.ImageLoader2;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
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

public class CommunityDiscountFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.XListViewListener{

	/**
	 * Caches the three child views of one inflated row so a recycled row skips the findViewById
	 * lookups; getView stores it as the row's tag.
	 */
	public final class DiscountViewHolder {  
		public TextView titleView;  
        public TextView introView;
        public ImageView logoView;
	}
	
	/**
	 * Binds each map in items to a row by hand in getView, so the from/to arrays handed to
	 * SimpleAdapter are not used to fill the views; it keeps the list object it was built with, so
	 * rows added to that same list are the ones it shows.
	 */
	class DiscountAdapter extends SimpleAdapter {
		private LayoutInflater inflater;

		private int layoutId;
		private View currentView;
		/**
		 * Reassigned on every getView call to the holder of the row being bound, so it carries no
		 * meaning between calls.
		 */
		private DiscountViewHolder viewHolder = null;
		private List<Map<String, Object>> items;
		public DiscountAdapter(Context context,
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
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row's map, so code that needs the row
			// data indexes the list directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A null convertView means a fresh row is inflated and given a holder; a recycled row
			// gets its holder back from the tag, which works only because every row view was
			// created in this branch.
			currentView = convertView;
			if(currentView == null){
				currentView = inflater.inflate(layoutId,null);

				viewHolder = new DiscountViewHolder();
				viewHolder.titleView = (TextView)currentView.findViewById(R.id.discount_title);
				viewHolder.introView = (TextView)currentView.findViewById(R.id.discount_intro);
				viewHolder.logoView = (ImageView)currentView.findViewById(R.id.discount_logo);
				currentView.setTag(viewHolder);
			}else{
				viewHolder = (DiscountViewHolder)currentView.getTag();
			}
			
			// DisName, DisDescribe and DisImage must be present with non-null values because
			// toString() is called on them; parseDiscounts puts an empty string in place of any
			// missing JSON field.
			viewHolder.titleView.setText(items.get(position).get("DisName").toString().trim());
			viewHolder.introView.setText(items.get(position).get("DisDescribe").toString().trim());
			// The image address is the configured base with DisImage appended as is, with no
			// separator added; e.g. base ".../img/" and name "a.png" give ".../img/a.png".
			final String logoUrl = UrlConfig.getUrl("COMMUNITY_DISCOUNT_IMG_URL");
			final String imgName = items.get(position).get("DisImage").toString();
			ImageLoader2.loadImage(logoUrl + imgName, viewHolder.logoView, context,R.drawable.discount_default);
			return currentView;
		}
	}
	
	
	public static String emptyText = "";
	
	Context context = null;
	
	XListView listView;

	/**
	 * Row data for the adapter and onItemClick: created empty in initViews, appended to by
	 * fillDiscountList, cleared by onRefresh, and nulled in onDestroy only when it is non-empty.
	 */
	public List<Map<String, Object>> discountMaps = null;
	/**
	 * Latest parsed result; fillDiscountList reads it, so it must be assigned before that call.
	 */
	public List<DiscountBean> discounts = null;
	
	public BaseAdapter adapter = null;
	
	private double latitude = 0.0, longitude = 0.0;
	/**
	 * Formats the last-refresh time shown under the list header: year, month and day, then a
	 * 24-hour clock time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	
	HttpClient httpClient = null;
	
	int pageIndex = 0;
	int pageOffset = 0;
	
	/**
	 * These three are replaced from the arguments only when the bundle has VillId; otherwise
	 * villId stays empty and the coordinates keep these defaults.
	 */
	String villId = "";
	String villX ="121.375273";
	String villY= "31.248449";
	
	/**
	 * Stays 3000 when no VillId argument is given; with VillId present but no SearchScope,
	 * Bundle.getInt yields 0.
	 */
	private int searchScope = 3000;
	LoadingDialog loadingDialog;
	
	/**
	 * Handle on the background load, checked by startLoadThread and interrupted by onDestroy if it
	 * is still alive.
	 */
	private Thread loadThread = null;
	
	@Override
	public int getLayoutId() {
		return R.layout.spdb_community_discount_listlayout;
	}

	@Override
	public void initViews(){
		context = getActivity();
		loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
		discountMaps = new ArrayList<Map<String, Object>>();
		listView = (XListView)rootView.findViewById(R.id.community_discount_list);
		// Pull-to-refresh is on and load-more is off; onRefresh turns load-more off again and
		// onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
		Bundle bundle = getArguments();
    	// VillX, VillY and SearchScope are read only when VillId is present, so a bundle with
    	// VillId but no VillX sets villX to null.
    	if(bundle != null){
    		if(bundle.containsKey("VillId")){
    			villId = bundle.getString("VillId");
    			villX = bundle.getString("VillX");
    			villY = bundle.getString("VillY");
    			searchScope = bundle.getInt("SearchScope");
    		}
    	}
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new DiscountScrollListener(this));
	}

	@Override
	public void loadData() { 
		refresh();
	}
	
	/**
	 * The dialog is shown on the calling thread before the load starts; if an earlier load is
	 * still alive the dialog shows but no new thread starts.
	 */
	public void refresh(){
		showLoadingDialog();
		startLoadThread();
	}
	
	private void startLoadThread(){
		// A new task starts only when no earlier load is still running.
		if(loadThread == null || !loadThread.isAlive()){
			// A new Thread is made for every load because a Thread that has finished cannot be
			// started again.
			loadThread = new Thread(new DiscountLoadTask(this));
			loadThread.start();
		}
	}
	/**
	 * Created with the fragment object, before initViews runs, and holds a reference to this
	 * fragment.
	 */
	public Handler handler = new DiscountHandler(this);

	/**
	 * Maps each JSON object to a DiscountBean, using an empty string for any field the object
	 * lacks. An element that is not a JSON object makes getJSONObject throw; the exception is
	 * printed and that element skipped, so a 3-element array whose second element is a number
	 * yields 2 beans.
	 */
	protected List<DiscountBean> parseDiscounts(JSONArray dataArray) {
		List<DiscountBean> discounts = new ArrayList<DiscountBean>();
		for (int i = 0; i < dataArray.length(); i++){
			try {
				DiscountBean discount = new DiscountBean();
				JSONObject item = dataArray.getJSONObject(i);
				
				discount.setDisId(item.has("DisId") ? item.getString("DisId") : "");
				discount.setDisName(item.has("DisName") ? item.getString("DisName") : "");
				discount.setDisDescribe(item.has("DisDescribe") ? item.getString("DisDescribe") : "");
				discount.setDisImage(item.has("DisImage") ? item.getString("DisImage") : "");
				discount.setDisType(item.has("DisType") ? item.getString("DisType") : "");
				discount.setDisFavorAbleBeginDate(item.has("DisFavorAbleBeginDate") ? item.getString("DisFavorAbleBeginDate") : "");
				discount.setDisFavorAbleEndDate(item.has("DisFavorAbleEndDate") ? item.getString("DisFavorAbleEndDate") : "");
				discount.setDisDetailIntroduce(item.has("DisDetailIntroduce") ? item.getString("DisDetailIntroduce") : "");
				discount.setRange(item.has("Range") ? item.getString("Range") : "");
				discount.setDisPhone(item.has("DisPhone") ? item.getString("DisPhone") : "");
				discount.setDisAddress(item.has("DisAddress") ? item.getString("DisAddress") : "");
				discount.setVillBankX(item.has("VillBankX") ? item.getString("VillBankX") : "");
				discount.setVillBankY(item.has("VillBankY") ? item.getString("VillBankY") : "");
				discount.setDisSaleRule(item.has("DisSaleRule") ? item.getString("DisSaleRule") : "");
				
				discounts.add(discount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return discounts;
	}
	
	/**
	 * Appends rather than replaces: discountMaps is cleared only by onRefresh, so two calls
	 * without a refresh list each discount twice. Each map holds all 14 bean fields under the keys
	 * onItemClick reads back. A null or empty discounts list shows a long toast and adds nothing,
	 * so this must run on a thread with a Looper, normally the main thread.
	 */
	public void fillDiscountList(){
		if(discounts != null && discounts.size() > 0){
			for(int i=0;i<discounts.size();i++){
				DiscountBean discount = discounts.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("DisId", discount.getDisId());
				map.put("DisName", discount.getDisName());
				map.put("DisDescribe", discount.getDisDescribe());
				map.put("DisImage", discount.getDisImage());
				map.put("DisType", discount.getDisType());
				map.put("DisFavorAbleBeginDate", discount.getDisFavorAbleBeginDate());
				map.put("DisFavorAbleEndDate", discount.getDisFavorAbleEndDate());
				map.put("DisDetailIntroduce", discount.getDisDetailIntroduce());
				map.put("Range", discount.getRange());
				map.put("DisPhone", discount.getDisPhone());
				map.put("DisAddress", discount.getDisAddress());
				map.put("VillBankX", discount.getVillBankX());
				map.put("VillBankY", discount.getVillBankY());
				map.put("DisSaleRule", discount.getDisSaleRule());
				discountMaps.add(map);
			}
		}else{
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators and stamps the current time; does nothing
	 * once onDestroy has cleared listView.
	 */
	final void onRefreshComplete() {  		
		if(listView != null){
	    	listView.stopRefresh();  
	        listView.stopLoadMore(); 
	        listView.setRefreshTime(dateFormat.format(new Date(
					System.currentTimeMillis())));
		}
    }

	protected void showLoadingDialog(){
		loadingDialog.setTipText("正在加载数据,请稍候...");
		loadingDialog.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Returns the same configured key that CommunityListFragment.getUrl uses.
	 */
	public String getUrl() {
		return UrlConfig.getUrl("COMMUNITY_NEARBY_LIST_URL");
	}
	
	public int getItemLayoutId() {
		return R.layout.community_discount_item;
	}
	
	/**
	 * DiscountAdapter fills the row views itself in getView, so these keys are not looked up by
	 * it; their order lines up with getToIds.
	 */
	public String[] getFromKeys() {
		return new String[] {
				"discount_img",		//  店铺优惠图片路径
				"discount_title",	//  店铺优惠标题
				"discount_intro"};	//  店铺优惠介绍内容
	}
	
	public int[] getToIds() {
		return new int[]{
			R.id.discount_logo,
			R.id.discount_title, 
			R.id.discount_intro
		};	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is reduced by one before indexing discountMaps, so the first discount
		// is expected at list position 1; all 14 map fields are copied into the intent as strings
		// for DiscountDetailActivity.
		Intent intent = new Intent(context, DiscountDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("DisId", discountMaps.get(position-1).get("DisId").toString());
		bundle.putString("DisName", discountMaps.get(position-1).get("DisName").toString());
		bundle.putString("DisDescribe", discountMaps.get(position-1).get("DisDescribe").toString());
		bundle.putString("DisImage", discountMaps.get(position-1).get("DisImage").toString());
		bundle.putString("DisType", discountMaps.get(position-1).get("DisType").toString());
		bundle.putString("DisFavorAbleBeginDate", discountMaps.get(position-1).get("DisFavorAbleBeginDate").toString());
		bundle.putString("DisFavorAbleEndDate", discountMaps.get(position-1).get("DisFavorAbleEndDate").toString());
		bundle.putString("DisDetailIntroduce", discountMaps.get(position-1).get("DisDetailIntroduce").toString());
		bundle.putString("Range", discountMaps.get(position-1).get("Range").toString());
		bundle.putString("DisPhone", discountMaps.get(position-1).get("DisPhone").toString());
		bundle.putString("DisAddress", discountMaps.get(position-1).get("DisAddress").toString());
		bundle.putString("VillBankX", discountMaps.get(position-1).get("VillBankX").toString());
		bundle.putString("VillBankY", discountMaps.get(position-1).get("VillBankY").toString());
		bundle.putString("DisSaleRule", discountMaps.get(position-1).get("DisSaleRule").toString());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {
		// Rows are cleared before the new load so the appends in fillDiscountList start from
		// empty; unlike refresh, no loading dialog is shown here.
		discountMaps.clear();
		listView.setPullLoadEnable(false);
		startLoadThread();
	}
	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	@Override
	public void onDestroy(){
		// Thread.interrupt only sets the interrupt flag, so the load stops early only if its task
		// checks the flag or is blocked in an interruptible call. The list of maps is nulled only
		// when non-empty, so an empty list stays allocated.
		super.onDestroy();
		
		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
			loadThread = null;
		}
		if(loadingDialog != null && loadingDialog.isShowing()){
			ScreenUtils.dismissDialog(loadingDialog);
		}
		if(listView != null){
			listView = null;
		}
        
        if(context != null){
        	context = null;
        }

        if(discountMaps != null && discountMaps.size() > 0){
        	discountMaps.clear();
        	discountMaps = null;
        }
        
        if(adapter != null){
        	adapter = null;
        }
        
        if(dateFormat != null){
        	dateFormat = null;
        }
	}
}
