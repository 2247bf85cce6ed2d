/*
 * Base for paged information lists. Subclasses supply the layouts, the adapter keys and view ids,
 * the title, the dialog text, the data source and the item handlers. onCreate builds two one-row
 * footer adapters, a tap-to-refresh prompt and a load-more prompt, and then calls resetList.
 * resetList empties both item lists, builds a fresh item adapter, zeroes pageIndex and starts the
 * first load. Each load increments pageIndex, shows dialog 0 and starts a DataLoadThread, which is
 * tied to the handler fields. A tap on a row past the loaded items asks for the next page; other
 * taps go to onItemSelected.
 */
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

/**
 * 信息列表基类，负责列表加载、刷新与加载更多
 */
public abstract class SalesInfoListBaseActivity extends YTActivity implements AdapterView.OnItemClickListener {
	
	/** 进度条对话框 */
    public LoadingDialog loadingDialog = null;
    
    /** 加载对话框信息 */
	public abstract String getDialogMessage();

	/** 列表项目 */
	public ListView listView = null;
	
	/** 应用Context */
    public static Context context = null;
    
    /**
     * Static, so it is shared by every list activity built on this base.
     */
    public static SharedPreferences preferences = null;
    
	/** 列表项目展示对象 */
	public List items = null;
	
	/** 列表适配器 */
	public BaseAdapter adapter = null;
	
	/** 是否存在更多服务 */
    public abstract Boolean hasMoreData();
    
    /** 加载更多 */
    public LoadMoreController loadMoreController = null;

    /**
     * Needs onCreate to have run first, because loadMoreController is only created there.
     */
    void hideLoadMore() {
		loadMoreController.remove();
	}
    
    /** 类名称 */
    protected String className = null;
    
    /**
	 * 获取中央数据加载器
	 * @return       中央数据加载器
	 */
	public abstract InfoDataSource createDataSource();
	
	/** listview adapter */
	private SimpleAdapter mSimpleAdapter_refresh = null;
	/**
	 * The refresh and load-more adapters both use the load_more_view layout and differ only in the
	 * text of their single row.
	 */
	private SimpleAdapter mSimpleAdapter_load = null;
	
	/**页面滚动值保存 防止重新加载 下移页面的现象*/
	private int scrollYY = 0;
	
	/**
	 * 初始化 R.layout
	 * @return
	 */
	public abstract int getLayoutId();
	
	/**
	 * 初始化R.id.xxx
	 * @return
	 */
	public abstract int getListViewId();
	
	/**
	 * 初始化列表项 R.layout
	 * @return
	 */
	public abstract int getItemLayoutId();

	/**
	 * 初始化from keys
	 * @return
	 */
	public abstract String[] getFromKeys();
	
	/**
	 * 初始化to ids
	 * @return
	 */
	public abstract int[] getToIds();
	
	/**
	 * 初始化title
	 * @return
	 */
	public abstract String getTitleText();
	
	/** 
	 * 加载更多服务数据
	 */
	public void loadInBackground(){
		// The page number is raised before the thread starts. After resetList sets it to 0, the
		// first load requests page 1 and the next footer tap requests page 2.
		pageIndex++;
		// Dialog id 0 goes to onCreateDialog, which builds the loading dialog on the first call
		// only.
		showDialog(0);
		DataLoadThread loadThread = new DataLoadThread(this);
		loadThread.start();
	}
	
	public List pendingItems = null;
	public int pageIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		listView = (ListView) findViewById(getListViewId());
		listView.setOnItemClickListener(this);
		loadMoreController = new LoadMoreController(listView);
		// The static context always points to the most recently created list activity; the
		// adapters and the loading dialog are built with it.
		SalesInfoListBaseActivity.context = this;
		//将本activity放到list里，以便以后销毁
		Main.activities.add(this);
		// This local list holds only the refresh prompt row and shadows the items field.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("title", getResources().getString(R.string.click_to_refreash));
		items.add(m);

		mSimpleAdapter_refresh = new SimpleAdapter(SalesInfoListBaseActivity.context,
				items, R.layout.load_more_view, new String[]{"title"},
				new int[]{ R.id.load_more_textview});
		mSimpleAdapter_refresh.setViewBinder(new ItemViewBinder());
		
		List<Map<String, Object>> items1 = new ArrayList<Map<String, Object>>();
		Map<String, Object> m1 = new HashMap<String, Object>();
		m1.put("title", getResources().getString(R.string.load_more));
		items1.add(m1);
		
		mSimpleAdapter_load = new SimpleAdapter(SalesInfoListBaseActivity.context,
				items1, R.layout.load_more_view, new String[]{"title"},
				new int[]{ R.id.load_more_textview});
		mSimpleAdapter_load.setViewBinder(new ItemViewBinder());
		
		// resetList runs last because it reads listView and the item layout settings and
		// immediately starts the first load.
		resetList();
		className = this.getClass().getName();
	}
	
	/*初始化进度条*/
	@Override
	protected Dialog onCreateDialog(int id) {
		// Built once per activity and then reused, so getDialogMessage is read only the first time
		// the dialog is shown.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setMessage(getDialogMessage());
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}
	
	/**
	 * 异步任务结束处理
	 */
	public Handler dialogHandler = new DialogHandler(this);
	
	public Handler loadHandler = new LoadHandler(this);
	
	Handler refreshHandler = new DismissHandler(this);
	
	Handler errorHandler = new ErrorHandler(this);
	
	public abstract void onItemSelected(int position);
	
	public abstract void onItemMessage(String _message);
	
	public abstract void reload();
	
	private ImageView imageView = null;
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		
		// Only item rows carry theimageresource. For those rows, their message text is passed to
		// onItemMessage and the icon background is switched to hadreed; footer rows skip this
		// step.
		imageView = (ImageView) view.findViewById(R.id.theimageresource);
		if(imageView != null){
			TextView text = (TextView) view.findViewById(R.id.theSaleMessageId);
			onItemMessage((String) text.getText());
			imageView.setBackgroundResource(R.drawable.hadreed);
		}
		// The footer row comes after the loaded items. For example, with 10 items, position 10 is
		// the footer and loads the next page, while positions 0 to 9 go to onItemSelected once
		// pendingItems holds data.
		if(position > items.size() - 1) {		
			loadInBackground();						
		} else if(pendingItems != null && pendingItems.size() > 0) {
			onItemSelected(position);			
		}
	}

	/**
	 * 更新加载更多服务视图
	 */
	public final void updateLoadMoreView() {
		// Does nothing until onCreate has created the controller.
		if(loadMoreController != null){		
			loadMoreController.setAdapter(mSimpleAdapter_load);			
		}
	}
	
	/**
	 * 重置列表项目
	 */
	public final void resetList() {
		// Fresh lists replace the old ones, so rows from earlier pages are dropped and the new
		// adapter starts empty.
		pendingItems = new ArrayList();
		items = new ArrayList();
		adapter = new SimpleAdapter(SalesInfoListBaseActivity.context, items, getItemLayoutId(), getFromKeys(), getToIds());
		((SimpleAdapter) adapter).setViewBinder(new ItemViewBinder());
		pageIndex = 0;
		// The current scroll offset is saved before reloading so the list can keep its position
		// afterwards.
		scrollYY = listView.getScrollY();
		loadInBackground();
	}
	
}
