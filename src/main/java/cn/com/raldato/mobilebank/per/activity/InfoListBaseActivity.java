package cn.com.raldato.mobilebank.per.activity;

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
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.session.LoadMoreController;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InfoListBaseActivity extends YTActivity implements AdapterView.OnItemClickListener  {
	    
		public static Context activityContext = null;
		public static SharedPreferences  prefs = null;
		public static String currentTag = "";
		private static boolean initialized = false;
		public LoadingDialog  loadingDialog = null;
		public ListView listView = null;
		public List dataList = null;
		public BaseAdapter adapter = null;
		public LoadMoreController loadMoreController = null;
		protected String className = null;
		private SimpleAdapter refreshAdapter = null;
		private SimpleAdapter 	loadMoreAdapter = null;
		public int scrollY = 0;
		public boolean hasMore = false;
		public int pageIndex = 0;
		
		public List extraItems = null;
		
		public int itemCount = 0;
		
		public abstract void loadData();
		
		public abstract String getLoadingMessage();
			
		public abstract Boolean isEnabled();

		public abstract int getLayoutId();

		public abstract  void onItemSelected(int index);

		public abstract void onSaleItemSelected(String proId);
		
		public abstract InfoDataSource getDataSource();
	
		public abstract boolean isPaged();	
		
		
		public abstract String getListTag();
		
		public abstract int getListViewId();
		
		public abstract int getItemLayoutId();
		
		public abstract String[] getFromKeys();
		
		public abstract int[]  getToViewIds();
		
	
		private Handler refreshHandler = new RefreshHandler(this);
 
	 
		public Handler dialogHandler = new DialogHandler2(this);
 
	 
		public Handler moreHandler = new MoreHandler(this);
	
		public final void attachLoadMore()
		{
			if (this.loadMoreController != null) {

			 
				loadMoreController.setAdapter(loadMoreAdapter);
			}

		}
	
		public  void initList() {
			   this.extraItems  = new ArrayList();
			 this.dataList  = new ArrayList();
			List data = this.dataList;
			this.adapter = new SimpleAdapter(activityContext, data, getItemLayoutId(), getFromKeys(), getToViewIds());
			((SimpleAdapter)this.adapter).setViewBinder(new ListViewBinder());
			itemCount = 0;
			    
			this.scrollY = this.listView.getScrollY();
			 
			 showDialog(0);
			 
			 LoadDataThread lthread = new LoadDataThread(this);
		 
			 lthread.start();
			
		}

	 
		public final void startLoading() {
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
			 

			 initList();
			 className = this.getClass().getName();
 
		}
		@Override
		protected Dialog onCreateDialog(int id)
		{ 
			 if(loadingDialog  == null )
			 {
	        	loadingDialog =  LoadingDialog.create(activityContext);
	            loadingDialog.setMessage(getLoadingMessage());
	            loadingDialog.setIndeterminate(true);
	            loadingDialog.setCancelable(true);
			 }
            
	        return  loadingDialog;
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
				 showDialog(0);

				LoadDataThread lthread = new LoadDataThread(this);
				lthread.start();
			} else {
				
				if (extraItems == null || extraItems.size() <=0){
					return;
				}
				
				this.onItemSelected(position);
			}
		}

}
