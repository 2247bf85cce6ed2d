/*
 * Lists bank branches near the device's last known position, filtered by a branch type and a
 * search radius chosen in two spinners. getRequestUrl fills the nearby-query URL template from
 * LocationHolder, businessType and searchRange. fillListData turns the newest page of BranchInfo
 * results into rows keyed by getColumnKeys, which the SimpleAdapter binds to getViewIds in the
 * same order. Changing either spinner resets paging through setupAdapter and loads again.
 * openBranchDetail finds a tapped row across all loaded pages before opening the detail screen,
 * and the title bar switches to the map or search screen.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.ListViewBinder;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.BranchListParser;
import cn.com.raldato.mobilebank.per.data.DataSource;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.ListResult;
import cn.com.raldato.mobilebank.per.util.DistanceFormatter;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NodeListActivity extends InfoListBaseActivity{
	public cn.com.raldato.mobilebank.per.views.TitleBarView titleBar;
	/**
	 * Set by openBranchDetail and read right after it to fill the detail intent.
	 */
	private BranchInfo selectedBranch = null;
	 ////////商圈类型和距离
	Spinner businessTypeSpinner;
	Spinner rangeSpinner;
	 /**
	  * 0 selects the type sent as "1" in the request and any other value "2"; it is also used
	  * directly as the type spinner position.
	  */
	 public int businessType = 0; 
	  public int searchRange = 5000; 
	/**
	 * 成员函数
	 * ***/
    //构造ListView所需的数据
    @SuppressWarnings("unchecked")
	@Override
	public void fillListData(){
		if(pages!=null){
			if(pages.size()>0){
				// Only the last page in pages becomes rows, so each call appends just the
				// newest page to dataList.
				ListResult plist = (ListResult)pages.get(pages.size()-1);
				BranchInfo info = null;
				Map map=null;
				for(int i=0;i<plist.getItems().size();i++){
					info = (BranchInfo)plist.getItems().get(i);
					map = new HashMap();
					map.put("BranchName",info.getBranchName());
					map.put("BranchAddress",info.getBranchAddress());
					try{
						// The distance is read as metres and shown in km: a distance of 1250 gives
						// format(1.25) followed by "km". A null or non-numeric distance throws,
						// and the row gets an empty range instead.
						map.put("Range",DistanceFormatter.format(new Double(info.getDistance().toString())/1000)+"km");
					}catch(Exception ex){
						map.put("Range","");
					}
					dataList.add(map);
				}
			}
		}
    }
    
    @Override
     public final void setupAdapter(){
		// Dropping all pages and rows and setting pageNo back to 0 makes the following loadData
		// start over, so rows for the old type or radius do not stay in the list.
		pages = new ArrayList();
		dataList = new ArrayList();
	    adapter = new NodeListAdapter(this,this.context,dataList,getColumnKeys(),getViewIds());
		((SimpleAdapter)adapter).setViewBinder(new ListViewBinder());
		pageNo = 0;
	 	scrollY = listView.getScrollY();
		loadData();
	}
	
	@Override
	public final int getLayoutId(){
		return R.layout.merchant_nearby_list;
	}
	 
	@Override
	public final DataSource createParser(){
		return new BranchListParser();
	}

	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}
	
	
	@Override
	public final int[] getViewIds() {
		// Must keep the same order and length as getColumnKeys, since the i-th key fills the i-th
		// view; "Range" therefore goes to the distance text view.
		return new int[]{ R.id.node_bankname_textview,
		R.id.node_distance_textview,R.id.node_address_textview };
	}
	
	@Override
	public final String[] getColumnKeys() {
		return new String[]{"BranchName","Range","BranchAddress"};
	}
	
	//设置列表存放网点记录结构的布局id
	@Override
	public final int getItemLayoutId() {
		return R.layout.merchant_listview_list_item;
	}
	
	
	//商户信息加载对话框的内容文字
	@Override
	public final String getLoadingText() {
		return (String)getResources().getText(R.string.node_list_loading);
	}
	
	
	/**
	 * 获取列表数据的请求URL
	 * @return
	 */
	@Override
	public String getRequestUrl() {
		Location location = LocationHolder.location;
        // Without a location both coordinates are sent as "0".
        String longString = "0";
        String latString = "0";
        
        if(location != null){
        	longString = String.valueOf(location.getLongitude());
        	latString = String.valueOf(location.getLatitude());
        }
       
		// bankType is an inherited field, and openBranchDetail passes its value on, so the detail
		// screen gets the type of the latest request.
		if (this.businessType == 0)
        {
			bankType = "1";
        }
        else
        {
        	bankType = "2";
        }
		String url = UrlConfig.get("BANKRESERV_NEARBYQUERY_LIST_URL");
		// Each @ placeholder in the configured template is replaced, with the longitude going to
		// @pos_x and the latitude to @pos_y; any placeholder not named here stays in the returned
		// string.
		String requestUrl = url.replace("@mobileMac", DeviceUtil.getMobileMac(this)).replace("@branchType", bankType).replace("@pos_y",latString).replace("@pos_x", longString).replace("@searchScope", String.valueOf(searchRange));
		return requestUrl;
	}
	
	@Override
	public Boolean isAutoLoadEnabled() {
		return false;
	}
	
	
	//列表的每一项点击事件
	@Override
	public final void openBranchDetail(int index) {

		/**
		 * 根据Id取ListResult,进而得到selectedBranch
		 * index为点击项的列表下标编号,但pages中保存的为网点数据对象
		 * pages为列表，每一个元素为网点数据对象的列表
		 * ***/
		//选择所在页
		ListResult listResult;
		int count = 0;
		int countBefore = 0;
		// The row index is made 1-based and compared with running item counts over the pages. With
		// two pages of 10 items, row 12 becomes 13; after page one count is 10 and countBefore is
		// 10, and after page two count is 20, so item 13-10-1 = 2 of the second page is chosen.
		index = index+1;
		for(int i=0;i<pages.size();i++)
		{
			listResult = (ListResult)pages.get(i);
			count += listResult.getItems().size();
			if(index<=count)
			{
				selectedBranch = (BranchInfo) listResult.getItems().get(index-countBefore-1);
				break;
			}
			countBefore += listResult.getItems().size();
		}
		// An index past every loaded item leaves selectedBranch unchanged (null before any click),
		// and that case ends in the failure toast.
		if(selectedBranch!=null){
			//进入网点详情页面
		   Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.detail");
		   Bundle bundle = new Bundle();
		   bundle.putString("BranchNo", selectedBranch.getBranchNo());
		   bundle.putString("bankType",bankType);
		   bundle.putString("BranchName", selectedBranch.getBranchName());
		   bundle.putString("BranchAddress", selectedBranch.getBranchAddress());
		   intent.putExtras(bundle);
		   startActivity(intent);
		}else{
			Toast t = Toast.makeText(this, "请求数据失败", Toast.LENGTH_LONG);
			t.show();
		}
	}
	
	
	@Override
	public final boolean shouldCheckLocation(){
		// The "CheckLoaction" key matches the extra NodeMapActivity puts in its list intent; a
		// missing bundle or key means no location check.
		Intent intent = this.getIntent();
		 Bundle bundle = intent.getExtras();
	     if(bundle!=null){
	    	return  bundle.getBoolean("CheckLoaction",false);
	     }
		return false;
	}
	
	
	
	/**
	 * 生命周期函数
	 * ***/
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent = this.getIntent();
	     Bundle bundle = intent.getExtras();
	     if(bundle!=null){
	    	 // Bundle.getInt returns 0 for a missing key, so an absent extra sets the field to 0
	    	 // rather than keeping its default.
	    	 businessType = bundle.getInt("businessType");
	    	 searchRange = bundle.getInt("range");
	     }
		
		Main.activityList.add(this);
		
		LinearLayout layout = (LinearLayout)this.findViewById(R.id.title_bar_layout);
		
		titleBar = new TitleBarView(this);
		layout.addView(titleBar.getView());
		
		titleBar.setLeftButton(R.drawable.titlebtn4word, "网点搜索");
		titleBar.setTitle(this.getResources().getString(R.string.node_nearby));
		titleBar.setRightIcon(R.drawable.listtomap, null);
		
		// Passes the current type and radius under the same extra names that onCreate here and in
		// NodeMapActivity read, so the next screen keeps the filter.
		titleBar.setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby.mapview");
			    	intent.putExtra("businessType", businessType);
			    	intent.putExtra("range", searchRange);
			    	startActivity(intent);	
			}
		}); 
		
		titleBar.setLeftButton(R.drawable.titleleftbtn4word, "搜索网点");
		
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.search");
				  startActivity(intent);	
			}
		});
		
		
		 businessTypeSpinner = (Spinner) this.findViewById(R.id.merchant_nearby_list_businesstype_spinner);
		 businessTypeSpinner.setPrompt("请选择网点类型");
		 ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	                this, R.array.bank_type,                    
	                android.R.layout.simple_spinner_item);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 businessTypeSpinner.setAdapter(adapter);
		
		 RelativeLayout relativeLayout = (RelativeLayout)this.findViewById(R.id.businessTypeLayout);
		 // Tapping anywhere on the surrounding layout opens the spinner's list.
		 relativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				businessTypeSpinner.performClick();
			}
		});
		 /////////////////////////////
		 OnItemSelectedListener typeSelectListener = new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						android.view.View view, int pos, long id) {
							// The order of R.array.bank_type must match businessType: position 0
							// is the type sent as "1". Android also reports the initial selection,
							// which repeats the type already loading; only a new type reloads, from
							// an empty list.
							if (pos != businessType) {
								businessType = pos;
								setupAdapter();
							}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
		};	
		businessTypeSpinner.setOnItemSelectedListener(typeSelectListener);
		// Without extras the spinners stay on position 0. That already matches businessType 0 and
		// searchRange 5000, so neither initial selection callback reloads.
		if(bundle!=null)
         	businessTypeSpinner.setSelection(businessType);
		 
		 
		 ///////////////////////////////////////
		 rangeSpinner = (Spinner) this.findViewById(R.id.merchant_nearby_list_range_spinner);
		 rangeSpinner.setPrompt("请选择距离范围");
		 RelativeLayout rangeLayout = (RelativeLayout)this.findViewById(R.id.businessDistanceLayout);
		 rangeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				rangeSpinner.performClick();
				
			}
		});
		 ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
	                this, R.array.node_nearby_range,                    
	                android.R.layout.simple_spinner_item);
		 adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 rangeSpinner.setAdapter(adapter2);
			
		 /////////////////////////////
		 OnItemSelectedListener rangeSelectListener = new OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent,
						android.view.View view, int pos, long id) {
					
					// This order must match R.array.node_nearby_range. Only a new range reloads,
					// from an empty list.
					int newRange = searchRange;
					if (pos == 0)
					{
						newRange = 5000;
					}
					else if (pos == 1)
					{
						newRange = 3000;
					}
					else if (pos == 2)
					{
						newRange = 1000;
					}
					// A position other than 0, 1 or 2 keeps newRange equal to searchRange, so
					// nothing reloads.
					if (newRange != searchRange) {
						searchRange = newRange;
						setupAdapter();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
		};	
		rangeSpinner.setOnItemSelectedListener(rangeSelectListener);
		if(bundle!=null)
        {
          // Only the three offered radii map back to a position; any other incoming range leaves
          // the spinner on its first item while searchRange keeps the incoming value.
          if(searchRange==5000)     	
        	 rangeSpinner.setSelection(0);
          else if(searchRange==3000)
        	 rangeSpinner.setSelection(1) ; 
          else if(searchRange==1000)
            rangeSpinner.setSelection(2);
        }
		
	}

	@Override
	public final void onMessage(String msg) {

	}


	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// One dialog is created lazily and reused for every id, so only its message changes; ids
		// other than 0, 3 and 4 keep whatever message was set last.
		if (progressDialog == null){
			progressDialog = LoadingDialog.create(context);
			progressDialog.setMessage("正在请求数据，请稍等...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		switch (id) {
		case 0:
			progressDialog.setMessage("正在加载网点信息，请稍候...");
			break;
		case 3:
			progressDialog.setMessage("正在请求省份数据，请稍等...");
			break;
		case 4:
			progressDialog.setMessage("正在请求城市数据，请稍等...");
			break;
		}
		return progressDialog;
	}
}
