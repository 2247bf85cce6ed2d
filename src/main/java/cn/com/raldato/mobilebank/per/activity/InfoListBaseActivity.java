package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.data.DataSource;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.session.LoadMoreController;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InfoListBaseActivity extends YTActivity implements AdapterView.OnItemClickListener  {
	    
		public static Context activityContext = null;
		public static SharedPreferences  prefs = null, preferences = null;
		public static String currentTag = "";
		private static boolean initialized = false;
		public LoadingDialog  loadingDialog = null, progressDialog = null, dialog = null;
		public ListView listView = null;
		/** 列表行; 子类以dataList/rows/itemList/listItems/adapterData/items之名读写同一列表 */
		public List dataList = null, rows = null, itemList = null, listItems = null, adapterData = null, items = null;
		/** 已取得的各页; 子类以pages/pageList/extraItems之名读写同一列表 */
		public List pages = null, pageList = null, extraItems = null;
		public BaseAdapter adapter = null, listAdapter = null;
		public LoadMoreController loadMoreController = null;
		protected String className = null;
		public String tag = null, logTag = null, bankType = "1", branchType = "1";
		public Context context = this;
		public Activity activity = this;
		private SimpleAdapter refreshAdapter = null;
		private SimpleAdapter 	loadMoreAdapter = null;
		public int scrollY = 0, scrollPosition = 0;
		public boolean hasMore = true;
		public int pageIndex = 0, pageNo = 0;
		
		public int itemCount = 0;
		
		public abstract int getLayoutId();

		public abstract int getListViewId();

		/*
		 * 各子类为同一角色取了不同的名字: 基类调用第一个名字, 其默认实现转给下一个名字
		 */
		/** 取得一页后生成列表行 */
		public void fillListData() { fillList(); }
		public void fillList() { loadListItems(); }
		public void loadListItems() { }

		public String getLoadingMessage() { return getLoadingText(); }
		public String getLoadingText() { return ""; }

		/** 是否还有下一页 */
		public Boolean isEnabled() { return hasMorePages(); }
		public Boolean hasMorePages() { return hasMore(); }
		public Boolean hasMore() { return isAutoLoadEnabled(); }
		public Boolean isAutoLoadEnabled() { return false; }

		/** 点击第index行 */
		public void onItemSelected(int index) { openBranchDetail(index); }
		public void openBranchDetail(int index) { onItemClick2(index); }
		public void onItemClick2(int index) { onItemClick3(index); }
		public void onItemClick3(int index) { openDetail(index); }
		public void openDetail(int index) { onNearbyItemClick(index); }
		public void onNearbyItemClick(int index) { openInfoDetail(index); }
		public void openInfoDetail(int index) { }

		/** 点击了带消息号的行 */
		public void onSaleItemSelected(String proId) { onMessage(proId); }
		public void onMessage(String proId) { onLoadFinished(proId); }
		public void onLoadFinished(String proId) { onQueryChanged(proId); }
		public void onQueryChanged(String proId) { onResult(proId); }
		public void onResult(String proId) { processResult(proId); }
		public void processResult(String proId) { onSearchQueryChanged(proId); }
		public void onSearchQueryChanged(String proId) { saveReadFlag(proId); }
		public void saveReadFlag(String proId) { }

		public DataSource getDataSource() { return createParser(); }
		public DataSource createParser() { return createLoader(); }
		public InfoDataSource createLoader() { return createDataSource(); }
		public InfoDataSource createDataSource() { return createAdapter(); }
		public InfoDataSource createAdapter() { return createPageLoader(); }
		public InfoDataSource createPageLoader() { return null; }

		/** 取数前是否须先有定位 */
		public boolean isPaged() { return shouldCheckLocation(); }
		public boolean shouldCheckLocation() { return isLocationEnabled(); }
		public boolean isLocationEnabled() { return needsLocation(); }
		public boolean needsLocation() { return isPagingEnabled(); }
		public boolean isPagingEnabled() { return isLoadMoreEnabled(); }
		public boolean isLoadMoreEnabled() { return supportsPullRefresh(); }
		public boolean supportsPullRefresh() { return false; }

		/** 请求地址, 含@pageNo */
		public String getListTag() { return getRequestUrl(); }
		public String getRequestUrl() { return buildUrl(); }
		public String buildUrl() { return getListUrl(); }
		public String getListUrl() { return null; }

		public String[] getFromKeys() { return getColumnKeys(); }
		public String[] getColumnKeys() { return getListKeys(); }
		public String[] getListKeys() { return getMapKeys(); }
		public String[] getMapKeys() { return getKeys(); }
		public String[] getKeys() { return getListFromKeys(); }
		public String[] getListFromKeys() { return null; }

		public int[] getToViewIds() { return getViewIds(); }
		public int[] getViewIds() { return getListViewIds(); }
		public int[] getListViewIds() { return getItemViewIds(); }
		public int[] getItemViewIds() { return null; }

		public int getItemLayoutId() { return getItemLayout(); }
		public int getItemLayout() { return 0; }

		/** 清空列表并从第一页重新加载 */
		public void setupAdapter() { initAdapter(); }
		public void initAdapter() { resetList(); }
		public void resetList() { initList(); }
		public void initSearch() { setupAdapter(); }

		/** 加载下一页 */
		public void loadData() { startLoading(); }
		public void loadPage() { loadData(); }

		private List lastPages, lastRows;
		private BaseAdapter lastAdapter;

		/** 子类新建列表或适配器时只换了其中一个名字: 让其余名字指向同一对象 */
		final void syncLists() {
			List p = pages != lastPages ? pages : pageList != lastPages ? pageList : extraItems;
			pages = pageList = extraItems = lastPages = p == null ? new ArrayList() : p;
			List r = dataList != lastRows ? dataList : rows != lastRows ? rows : itemList != lastRows ? itemList
					: listItems != lastRows ? listItems : adapterData != lastRows ? adapterData : items;
			dataList = rows = itemList = listItems = adapterData = items = lastRows = r == null ? new ArrayList() : r;
			adapter = listAdapter = lastAdapter = adapter != lastAdapter ? adapter : listAdapter;
		}
		
		private Handler refreshHandler = new RefreshHandler(this);
 
	 
		public Handler dialogHandler = new DialogHandler2(this), handler = dialogHandler, uiHandler = dialogHandler;
 
	 
		public Handler moreHandler = new MoreHandler(this);
	
		public final void attachLoadMore()
		{
			if (this.loadMoreController != null) {

			 
				loadMoreController.setAdapter(loadMoreAdapter);
			}

		}
	
		public  void initList() {
			   this.pages  = new ArrayList();
			 this.dataList  = new ArrayList();
			this.adapter = new SimpleAdapter(this, this.dataList, getItemLayoutId(), getFromKeys(), getToViewIds());
			((SimpleAdapter)this.adapter).setViewBinder(new ListViewBinder());
			itemCount = 0;
			    
			pageNo = 0;
			this.scrollY = this.listView.getScrollY();
			 
			 startLoading();
			
		}

	 
		public final void startLoading() {
			 syncLists();
			 showDialog(0);
			 LoadDataThread lthread = new LoadDataThread(this);
			 lthread.start();

		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState); 
			
			
			 setContentView(	getLayoutId());
			listView = (ListView) this
					.findViewById(getListViewId());
			listView.setOnItemClickListener(this);
			
			activityContext = this;
			Main.activityStack.add(this);
			loadMoreController = new LoadMoreController(listView);
			    
			   List norfreashDataList = new ArrayList();
			   
			   Map<String, String> norrefash = new HashMap<String, String>();
			   norrefash.put("title", getResources().getString(R.string.click_to_refreash));
			   norfreashDataList.add(norrefash);
			   
			   this.refreshAdapter = new SimpleAdapter(activityContext, norfreashDataList, R.layout.load_more_view,new String[] { "title" },  new int[] { R.id.load_more_textview });
			   this.refreshAdapter.setViewBinder(new ListViewBinder());
			  List  loadMoredataList = new ArrayList();
			   
			   Map<String, String> loadmore = new HashMap<String, String>();
			   loadmore.put("title", getResources().getString(R.string.load_more));
			   loadMoredataList.add(loadmore);
			 this.loadMoreAdapter = new SimpleAdapter(activityContext, loadMoredataList, R.layout.load_more_view,new String[] { "title" }, new int[] { R.id.load_more_textview });
			 this.loadMoreAdapter.setViewBinder(new ListViewBinder());
			 

			 setupAdapter();
			 className = this.getClass().getName();
 
		}
		@Override
		protected Dialog onCreateDialog(int id)
		{ 
			 if(loadingDialog  == null )
			 {
	        	loadingDialog =  LoadingDialog.create(this);
	            loadingDialog.setMessage(getLoadingMessage());
	            loadingDialog.setIndeterminate(true);
	            loadingDialog.setCancelable(true);
			 }
            
	        return  loadingDialog;
	    }

		@Override
		protected void onResume() {
			super.onResume();
			activityContext = this;
		}

		@Override
		public void onDestroy() {
			if (activityContext == this) {
				activityContext = null;
			}
			super.onDestroy();
		}

		private ImageView selectedImage = null;
		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {

			selectedImage = (ImageView) v.findViewById(R.id.theimageresource);
			if (null != selectedImage) {
				final String p_id = (String) ((TextView) v.findViewById(R.id.theSaleMessageId)).getText();
				
				onSaleItemSelected(p_id);

				selectedImage.setBackgroundResource(R.drawable.hadreed);
			}
			// 点击的是列表末尾的"加载更多"项
			if (position > (dataList.size() - 1)) {
				startLoading();
			} else {
				
				if (pages == null || pages.size() <=0){
					return;
				}
				
				this.onItemSelected(position);
			}
		}

}
