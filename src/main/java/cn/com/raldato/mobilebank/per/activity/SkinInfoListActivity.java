/*
 * Lets the user choose a skin package. Every onResume replaces the lists and adapter and starts a
 * SkinLoadThread behind the loading dialog; parseSkinInfo turns the last response in skinInfos
 * into row maps. A tap checks whether the package is installed by trying createPackageContext and
 * then compares the installed version with the listed one. An installed, matching package
 * different from the current skin becomes the skin: it is saved under SELECT_SKIN_INFO and the app
 * restarts at Main. A missing or outdated package leads to a download prompt once external storage
 * is mounted.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.data.model.SkinItem;
import cn.com.raldato.mobilebank.per.data.model.SkinListResponse;
import cn.com.raldato.mobilebank.per.session.LoadMoreController;
import cn.com.raldato.mobilebank.per.session.SkinListAdapter;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinInfoListActivity extends YTActivity implements AdapterView.OnItemClickListener {

	/** 进度条对话框 */
    public LoadingDialog loadingDialog = null;
    
	/** 列表项目 */
	public ListView listView = null;
	
	/** 列表适配器 */
	public SkinListAdapter skinAdapter = null;
	
	/** 加载更多 */
    public LoadMoreController loadMoreController = null;
    
    /** 应用Context */
    public Context context = null;
    
    /** 类名称 */
    protected String className = null;
    
    //List服务列表以数据结构的形式存储在内存里
    public List skinInfos = null;
    
    /**
     * The same list object is given to skinAdapter, so parseSkinInfo clears and refills it instead
     * of replacing it.
     */
    private List skinItems = null;
  
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifeservice_todayrecommended);
		
		//修改成线的背景图片
		LinearLayout root = (LinearLayout) this.findViewById(R.id.lifeserviceRoot);
		root.setBackgroundResource(R.drawable.sys_fir);
		
		listView = (ListView) findViewById(R.id.lifeservice_today_recommended_listview);
		listView.setOnItemClickListener(this);
		
		context = this;
		//初始化titleBar
		LinearLayout titleBar = (LinearLayout)this.findViewById(R.id.title_bar_layout);
        TitleBarView tobj = new TitleBarView(this);		    
        titleBar.addView(tobj.getView());
        tobj.setTitle((String) getResources().getText(R.string.skininfo_list_title));
        tobj.setRightButton(R.drawable.refresh, null);
    	tobj.setRightListener(new SkinRefreshListener(this));
    	tobj.setLeftButton(R.drawable.titlebtn2word, "返回");
		tobj.setBackListener(new SkinBackListener(this));
		className = this.getClass().getName();
	}
    
	/**
	 * 初始化进度框架
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setMessage("正在为您更新数据，请稍候...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}
	
	/**
	 * 加载皮肤数据
	 */
	public final void loadSkinInfo(){
		// Fresh lists on every call mean rows from an earlier visit are dropped before the new
		// load.
		skinInfos = new ArrayList();
		skinItems = new ArrayList();
		skinAdapter = new SkinListAdapter(this, skinItems);
		showDialog(0);
		SkinLoadThread loadThread = new SkinLoadThread(this);
		loadThread.start();
	}

	public final void parseSkinInfo() {

		// Only the last response is used, and skinInfos must hold at least one; on an empty list,
		// get(-1) throws.
		SkinListResponse slr = (SkinListResponse) skinInfos.get(skinInfos.size() -1);
			
		skinItems.clear();
			
		// This local list shadows the skinInfos field.
		List skinInfos = slr.getItems();
			
		for(Iterator iterator = skinInfos.iterator();iterator.hasNext();){
			Map map = new HashMap();
			SkinItem tmp = (SkinItem) iterator.next();
			// Each backslash is turned into a forward slash, for example "skin\a.png" becomes
			// "skin/a.png"; the download url below is treated the same way.
			map.put("imgUrl", tmp.getImgUrl().replaceAll("\\\\", "/"));
			map.put("appName",tmp.getAppName());
			map.put("packageName",tmp.getPackageName());
			map.put("versionCode",tmp.getVersionCode());
			map.put("url",tmp.getUrl().replaceAll("\\\\", "/"));
			Log.i("SKIN TAG getPackageName", tmp.getPackageName());
			skinItems.add(map);
		}
	}
	
	/**
	 * 异步任务结束处理
	 */
	public Handler updateHandler = new SkinUpdateHandler(this);	
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
        final Map selectItem = (Map) skinItems.get(position);
		String packageName = (String) selectItem.get("packageName");
		// The listed base package name stands for this app's own package.
		if("cn.com.raldato.mobilebank".equals(packageName)){
			packageName = "cn.com.raldato.mobilebank.per";
		}
		Log.i("SKIN TAG onItemClick", packageName);
		Context skinContext;
		try {
			// NameNotFoundException means the package is not installed, which is handled below as
			// needing a download.
			skinContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		}catch(PackageManager.NameNotFoundException ne){
			Log.i("SKIN TAG getPackageName", packageName);
			skinContext = null;
		}
		
		// 应用自身的皮肤不检查版本
		boolean isOwnPackage = "cn.com.raldato.mobilebank.per".equals(packageName);
		boolean needDownload;

		if(skinContext != null){
			PackageInfo packageInfo = StringUtils.getPackageInfo(this, packageName);
			
			if(packageInfo != null){
				try {
					//皮肤包版本与列表不一致时需要重新下载
					if(!isOwnPackage && !(packageInfo.versionCode+"").equals(selectItem.get("versionCode"))){
						needDownload = true;
					} else if(!AppConfig.skinPackageName.equals(packageName)){
						AppConfig.skinPackageName = packageName;
						SharedPreferences preferences = 
							this.getSharedPreferences(AppConfig.prefsName,Context.MODE_PRIVATE);
						// The trimmed name is stored so the choice survives a restart, and
						// AppConfig is updated first for the running process.
						preferences.edit().putString("SELECT_SKIN_INFO",packageName.trim()).commit();
						startActivity(new Intent(this,
								Main.class));
						//将activity挂后台
						((Activity)context).finish();
						needDownload = false;
					} else {
						needDownload = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while applying the skin is logged and treated as needing no
					// download.
					needDownload = false;
				}
			}else{
				// A context exists but no package info was found: no switch and no prompt.
				needDownload = false;
			}
		}else{
			needDownload = true;
		}
		
		if(needDownload){
			// Without mounted external storage, only a notice is shown and no download is offered.
			if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				new AlertDialog.Builder(this.context).setTitle("提示")
				.setMessage("请插入存储卡后再下载皮肤包!").setPositiveButton("确定", null).show();
			}else{
				new AlertDialog.Builder(this.context).setTitle("皮肤包下载")
				.setMessage("要下载"+selectItem.get("appName")+"皮肤包吗？").setPositiveButton("确定", new SkinDownloadListener(this,selectItem)).setNegativeButton("取消", null).show();
			}
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((Activity)context).finish();
			// Finishes the activity yet reports the key as not handled.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.loadSkinInfo();
	}
}
