/*
 * Shows nearby bank branches as markers on an embedded web map, with a seek bar for the search
 * radius and icons leading to other screens. onCreate turns the incoming type and radius into a
 * seek position and zoom level, wires the controls and then calls loadNearbyData. That method
 * requests one page of branches, converts it into a JSON array and publishes it through the static
 * WebMapActivity.mapParams before loading the local map page into MapWebView. getRequestUrl must
 * run before the map center is built, because it refreshes the longitude and latitude fields from
 * LocationHolder. The "列表" button hands the type and radius to the nearby list screen, and the map
 * search button reloads through the inherited loadData.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.WebMapActivity;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.BranchListParser;
import cn.com.raldato.mobilebank.per.data.DataSource;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.BranchListResult;
import cn.com.raldato.mobilebank.per.data.model.ListResult;
import cn.com.raldato.mobilebank.per.util.DistanceFormatter;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.views.MapWebView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodeMapActivity extends InfoListBaseActivity {

	/**
	 * Static, so it outlives this activity and is shared by every instance; each successful
	 * loadNearbyData appends its result to it.
	 */
	public static List branchPages = null;
	private LinearLayout contentLayout;
	private MapWebView webMapView;
	SeekBar rangeSeekBar;
	private ImageView mapSearchButton;
	LinearLayout nearbyLayout;
	private RelativeLayout provinceSelectLayout;
	private RelativeLayout citySelectLayout;
	private BranchInfo selectedBranch = null;
	private ImageView atmSearchIcon;
	private ImageView nodeSearchIcon;
	Spinner citySpinner;
	Spinner districtSpinner;
	Button provinceButton;
	Button cityButton;
	List provinceList;
	List cityList;
	ArrayAdapter provinceAdapter;
	ArrayAdapter cityAdapter;
	CityLoader locator;
	public int businessType = 0; 
    /**
     * searchRange, zoomLevel and seekProgress start as the 5000 m set used in onCreate: zoom 12 at
     * seek position 95.
     */
    public int searchRange = 5000; 
    public int zoomLevel=12;
    int seekProgress = 95;
    int mapOffsetX=0;
    int mapOffsetY = 0;
    /**
     * Alias of this activity, used for the dialog and toasts, and cast to InfoListBaseActivity in
     * loadNearbyData.
     */
    Context hostContext = this;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Main.activityList.add(this);
		Intent intent = this.getIntent();
	    Bundle bundle = intent.getExtras();
	    if(bundle!=null){
	    	 businessType = bundle.getInt("businessType");
	    	 searchRange = bundle.getInt("range");
	   }
		// Each supported radius picks a seek position and a zoom: 1000 m gives 5 and 15, 3000 m
		// gives 50 and 13, and 5000 m gives 95 and 12. Any other radius keeps the 95 and 12
		// defaults while searchRange keeps its value.
		if(searchRange ==1000){
			seekProgress =5;
			this.zoomLevel =15;
		}
		else if(searchRange ==3000){
			seekProgress =50;
			this.zoomLevel =13;
		}
		else if(searchRange==5000){
			seekProgress =95;
			this.zoomLevel =12;
		}
		rangeSeekBar = (SeekBar)this.findViewById(R.id.nodeSeekBar);
		rangeSeekBar.setProgress(seekProgress);
		rangeSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.merchant07));
		 OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress 5, 50 and 95 give 1000, 3000 and 5000 m as in onCreate, in steps of
				// about 44 m between them.
				// Values other than 1000, 3000 and 5000 leave zoomLevel unchanged. Nothing is
				// loaded until the search button is tapped.
				searchRange = 1000 + (seekBar.getProgress() - 5) * 400 / 9;
				if (searchRange == 1000){
					zoomLevel =15;
				}
				else if(searchRange ==3000){
					zoomLevel =13;
				}
				else if(searchRange ==5000){
					zoomLevel =12;
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		};
		rangeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		mapSearchButton =(ImageView)this.findViewById(R.id.node_mapSearch);
		mapSearchButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Applies the radius chosen on the seek bar by loading again through the inherited
				// loadData.
				loadData();
			}
			
		});
		nearbyLayout = (LinearLayout)this.findViewById(R.id.nearby_linearLayout);
		atmSearchIcon = (ImageView)this.findViewById(R.id.search_atm);
		nodeSearchIcon = (ImageView)this.findViewById(R.id.search_node);
		atmSearchIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   // Both icons pass the current type and radius, so the next screen starts from
				   // the same filter.
				   Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.atm");
				   intent.putExtra("businessType",businessType);
				   intent.putExtra("range", searchRange);
				   startActivity(intent);
			}
		});
		
		nodeSearchIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				   Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby");
				   intent.putExtra("businessType",businessType);
				   intent.putExtra("range", searchRange);
				   startActivity(intent);
				
			}
		});
		
		
		
		// Type 1 uses the node03 background; every other value, including the default 0, uses
		// node02.
		if(businessType==1){
			nearbyLayout.setBackgroundResource(R.drawable.node03);
		}
		else {
			nearbyLayout.setBackgroundResource(R.drawable.node02);
		}
		
		contentLayout = (LinearLayout)this.findViewById(R.id.contentlayout);
		
		webMapView =  new MapWebView(this,this);
		contentLayout.addView(webMapView.getView());
		
		webMapView.setLeftButton((String) null,
				(View.OnClickListener) null);
		webMapView.setRightButton("列表", new View.OnClickListener() {
			public void onClick(View view) {
				openNodeList();
			}
		});
	  	// Runs last, so the map view is already added to contentLayout when loadNearbyData loads
	  	// the page into it.
	  	this.loadNearbyData();
	}
	
	private void openNodeList(){
		   // branchList is created only inside loadNearbyData after its location check passes, so
		   // when that check ended the load early the list button does nothing.
		   if(branchList==null){
			   return;
		   }
		   Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.nearby");
		   // && binds tighter than ||, so the flag is added when location checking is on and the
		   // location is either null or exactly 0,0. The list screen reads it through its own
		   // shouldCheckLocation.
		   if(shouldCheckLocation()&&(LocationHolder.location==null||LocationHolder.location.getLatitude()==0&&LocationHolder.location.getLongitude()==0))
			   intent.putExtra("CheckLoaction", true);
		   
		   intent.putExtra("businessType", this.businessType);
	       intent.putExtra("range", this.searchRange);
	      
	      startActivity(intent);
	}
    
	protected final void initSearchPanel(View view)
    {
		// Shows dialog 3 while wiring the panel inside the given view, and hands CityLoader
		// dataHandler, the NodeMapHandler bound to this activity.
		this.showDialog(3);
      this.citySpinner = ((Spinner)view.findViewById(R.id.node_citySpinner));
      this.districtSpinner = ((Spinner)view.findViewById(R.id.node_quxianSpinner));
      this.provinceButton = ((Button)view.findViewById(R.id.node_povince_select_button));
      this.provinceSelectLayout = ((RelativeLayout)view.findViewById(R.id.node_povince_select_layout));
      // The province button and layout open citySpinner, whose adapter is provinceAdapter, while
      // the city button and layout open districtSpinner.
      OnClickListener provinceClickListener = new OnClickListener()
      {
        public void onClick(View v)
        {
          NodeMapActivity.this.citySpinner.performClick();
        }
      }; 
      this.provinceButton.setOnClickListener(provinceClickListener);
      this.provinceSelectLayout.setOnClickListener(provinceClickListener);
      this.cityButton = ((Button)view.findViewById(R.id.node_city_select_button));
      this.citySelectLayout = ((RelativeLayout)view.findViewById(R.id.node_city_select_layout));
      OnClickListener cityClickListener = new OnClickListener()
      {
        public void onClick(View v)
        {
          NodeMapActivity.this.districtSpinner.performClick();
        }
      };
      this.cityButton.setOnClickListener(cityClickListener);
      this.citySelectLayout.setOnClickListener(cityClickListener);
      this.locator = new CityLoader(this.dataHandler, this);
      this.locator.load();
      this.provinceList = new ArrayList();
      this.cityList = new ArrayList();
      // ArrayAdapter wraps provinceList itself, so entries added to that list later appear once
      // the adapter is notified.
      this.provinceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.provinceList);
      this.provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.citySpinner.setPrompt("请选择所在省市");
      this.citySpinner.setAdapter(this.provinceAdapter);
      OnItemSelectedListener provinceSelectedListener = new OnItemSelectedListener()
      {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
        {
        }

        public void onNothingSelected(AdapterView<?> parent)
        {
        }
      };
      citySpinner.setOnItemSelectedListener(provinceSelectedListener);
      OnItemSelectedListener districtSelectedListener = new OnItemSelectedListener()
      {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id)
        {
        }

        public void onNothingSelected(AdapterView<?> parent)
        {
        }
      };
      districtSpinner.setOnItemSelectedListener(districtSelectedListener);
      final LinearLayout atmLayout = (LinearLayout)view.findViewById(R.id.search_node_atm_layout);
      final LinearLayout bankLayout = (LinearLayout)view.findViewById(R.id.search_node_bank_layout);
      final Button atmButton = (Button)view.findViewById(R.id.search_node_atm);
      final Button bankButton = (Button)view.findViewById(R.id.search_node_bank);
      final ImageView atmImage = (ImageView)view.findViewById(R.id.search_node_atm_image);
      final ImageView bankImage = (ImageView)view.findViewById(R.id.search_node_bank_image);
      // The highlight mirrors businessType: 0 marks the bank option in nodeblue, and any other
      // value marks the ATM option.
      if (this.businessType == 0)
      {
        atmButton.setTextColor(getResources().getColor(R.color.gray));
        bankButton.setTextColor(getResources().getColor(R.color.nodeblue));
        atmImage.setImageResource(R.drawable.node05);
        bankImage.setImageResource(R.drawable.node06_02);
      }
      else
      {
        atmButton.setTextColor(getResources().getColor(R.color.nodeblue));
        bankButton.setTextColor(getResources().getColor(R.color.gray));
        atmImage.setImageResource(R.drawable.node05_02);
        bankImage.setImageResource(R.drawable.node06);
      }
      // The toggles change only businessType and the highlight; nothing reloads here, and the new
      // type takes effect at the next getRequestUrl.
      OnClickListener atmClickListener = new OnClickListener()
      {
        public void onClick(View v)
        {
          NodeMapActivity.this.businessType = 1;
          atmButton.setTextColor(getResources().getColor(R.color.nodeblue));
          bankButton.setTextColor(getResources().getColor(R.color.gray));
          atmImage.setImageResource(R.drawable.node05_02);
          bankImage.setImageResource(R.drawable.node06);
        }
      };
      atmLayout.setOnClickListener(atmClickListener);
       OnClickListener bankClickListener =new OnClickListener()
        {
          public void onClick(View v)
          {
            NodeMapActivity.this.businessType = 0;
            atmButton.setTextColor(getResources().getColor(R.color.gray));
            bankButton.setTextColor(getResources().getColor(R.color.nodeblue));
            atmImage.setImageResource(R.drawable.node05);
            bankImage.setImageResource(R.drawable.node06_02);
          }
        };
      bankLayout.setOnClickListener(bankClickListener);
      final EditText nameEditText = (EditText)view.findViewById(R.id.nodeNameSearch);
      ((Button)view.findViewById(R.id.find_node_button)).setOnClickListener(new OnClickListener()
      {
        public void onClick(View v)
        {
        }
      });
    }
	

	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		// One dialog is created lazily and reused, and the id is ignored, so dialogs 2 and 3 both
		// show the generic waiting message.
		if (this.progressDialog == null){
			this.progressDialog = LoadingDialog.create(hostContext);
			this.progressDialog.setMessage("正在请求数据，请稍等...");
			this.progressDialog.setIndeterminate(true);
			this.progressDialog.setCancelable(true);
		}
		return progressDialog;
	}
	@Override
	public final int getLayoutId(){
		return R.layout.node_nearby_map;
	}
	 
	@Override
	public final DataSource createParser(){
		return new BranchListParser();
	}
	
	//商户信息加载对话框的内容文字
	@Override
	public final String getLoadingText() {
		return (String)getResources().getText(R.string.node_list_loading);
	}

	//构造ListView所需的数据
    @SuppressWarnings("unchecked")
	@Override
	public final void fillListData(){
		// Only the newest page is converted, so each call appends one page of rows, each with a
		// type name and a fixed image besides the list screen's fields.
		if(pages!=null){
			if(pages.size()>0){
				ListResult plist = (ListResult)pages.get(pages.size()-1);
				BranchInfo info = null;
				Map map=null;
				for(int i=0;i<plist.getItems().size();i++){
					info = (BranchInfo)plist.getItems().get(i);
					map = new HashMap();
					map.put("BranchName",info.getBranchName());
					String bankTypeName = "";
					// bankType must already be set by getRequestUrl or loadNearbyData. "1" picks
					// the first name in R.array.bank_type, "2" the second, and anything else
					// leaves the type name empty.
					if (bankType.equalsIgnoreCase("1"))
					{
						bankTypeName = this.getResources().getStringArray(R.array.bank_type)[0];
						
					}
					else if(bankType.trim().equalsIgnoreCase("2"))
					{
						bankTypeName = this.getResources().getStringArray(R.array.bank_type)[1]; 
					}
					
					map.put("bankReservImg", R.drawable.bank_reserv);
					map.put("bankType", bankTypeName);
					map.put("BranchAddress", info.getBranchAddress());
					try{
						// Distance is taken as metres and shown in km; a null or non-numeric value
						// leaves the range empty.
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
	public final String[] getColumnKeys() {
		// Matched by position with getViewIds, so both arrays must keep the same length and order;
		// "bankReservImg" carries a drawable id for the image view.
		return new String[]{"BranchName","Range","bankType","BranchAddress","bankReservImg"};
	}
	@Override
	public final int[] getViewIds() {
		return new int[]{R.id.node_bankname_textview,
		R.id.node_distance_textview,R.id.node_banktype_textview, R.id.node_address_textview,R.id.bankReservImg };
	}
	
	@Override
	public final Boolean isAutoLoadEnabled() {
		return false;
	}
	@Override
	public final void onMessage(String msg) {
		
	}
	
	@Override
	public final int getItemLayoutId() {
		return R.layout.merchant_nearby_list;
	}
	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}


    /**
	 * 获取列表数据的请求URL
	 * @return
	 */
	@Override
	public final String getRequestUrl() {
        Location location = LocationHolder.location;
        
        // The fields change only when a location is known; otherwise the last values, starting at
        // "0", are sent. loadNearbyData reads the same fields for the map center after calling
        // this method.
        if(location != null){
        	this.longitude = String.valueOf(location.getLongitude());
        	this.latitude = String.valueOf(location.getLatitude());
        }
		// Type 0 is sent as branch type "1" and any other type as "2".
		if (this.businessType == 0)
        {
        	bankType = "1";
        }
        else
        {
        	bankType = "2";
        }
		String url = UrlConfig.get("BANKRESERV_NEARBYQUERY_LIST_URL");
		String requestUrl = url.replace("@mobileMac", DeviceUtil.getMobileMac(this)).replace("@branchType", bankType).replace("@pos_y", this.latitude).replace("@pos_x", this.longitude).replace("@searchScope", String.valueOf(searchRange));
	    return requestUrl;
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
		// Converts the flat row index to a page and an offset. With pages of 10 and 10 items, row
		// 12 becomes 13, passes the first page (count 10, countBefore 10) and picks item 13-10-1 =
		// 2 of the second.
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
		// If no loaded page covers the index, selectedBranch keeps its previous value (null before
		// any selection), and the toast reports failure.
		if(selectedBranch!=null){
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
	
	/**
	 * Built at construction and handed to CityLoader in initSearchPanel.
	 */
	private Handler dataHandler = new NodeMapHandler(this);
	private boolean isLoading = false;
	int requestCount = 0;
	public final void loadNearbyData(){
		// Dialog 2 gets the generic message, since onCreateDialog ignores the id.
		showDialog(2);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        boolean checkLoaction =false;
		if(bundle!=null){
			checkLoaction = bundle.getBoolean("CheckLoaction",false);
		}
		// An incoming "CheckLoaction" flag makes LocationHolder request a location before the
		// check below reads LocationHolder.location.
		if(checkLoaction){
		Log.i("checkLoaction","checkLoaction start");
		LocationHolder.get().requestLocation(this);
		Log.i("checkLoaction","checkLoaction end");
		}
		if(((InfoListBaseActivity) hostContext).shouldCheckLocation()){
			Location location = LocationHolder.location;
	        // With no usable position the map page still opens, but without markers, without
	        // setting mapParams and without creating branchList; message 0 goes to the inherited
	        // uiHandler first.
	        if(location ==null||(location.getLatitude()==0&&location.getLongitude()==0)){//如果位置有误，开启地图但不加载数据
	        	uiHandler.sendEmptyMessage(0);
			    this.webMapView.load("file:///android_asset/WebMap/NodeWebMap.html", "附近网点");
				Log.i(this.logTag, "onCreate end");
		        return;
	        }
		}
		// Created outside the try so the catch can still publish whatever entries were added
		// before a failure.
		JSONArray jsonArray = new JSONArray();
		try {
					String requestUrl = getRequestUrl();
		            // Pre-increment: the request uses pageNo raised by one, and pageNo keeps that
		            // value for the next call.
		            requestUrl =  requestUrl.replace("@pageNo", String
									.valueOf(++pageNo));
					ServiceRequest req = new ServiceRequest(requestUrl,
							new BranchListParser());
					if(branchPages ==null)
						branchPages= new ArrayList();//定义网点List
						if(branchList ==null)
						  branchList = new ArrayList();
					// The first array entry is the map center: the current zoom plus the
					// coordinate strings that getRequestUrl has just stored.
					JSONObject centerObject = new JSONObject();
					centerObject.put("zoom", this.zoomLevel);
					centerObject.put("posX", this.longitude);
					centerObject.put("posY", this.latitude);
					jsonArray.put(centerObject);
					// req.execute() hands back the parsed reply directly, so the map page below is
					// loaded only after the request has returned or failed.
					BranchListResult returnvalue = (BranchListResult) req.execute();
					if(returnvalue!=null){
						if(returnvalue.isSuccess()){
							// Sets bankType and bankTypeLabel again to match the type just
							// requested, so every marker below carries them.
							if (this.businessType == 0)
					        {
								this.bankTypeLabel = "（营业网点）";
					        	bankType = "1";
					        }
					        else
					        {
					        	this.bankTypeLabel = "（自助银行）";
					        	bankType = "2";
					        }
							branchPages.add(returnvalue);
							 // Only the page just added becomes markers, one object per branch
							 // after the center entry, each with its own position, name, number,
							 // address, type code and label.
							 for (Iterator iterator = ((ListResult) branchPages.get(branchPages.size() - 1)).getItems().iterator(); iterator.hasNext(); )
						      {
						        BranchInfo branchInfo = (BranchInfo)iterator.next();
						        JSONObject branchObject = new JSONObject();
						        branchObject.put("zoom", this.zoomLevel);
						        branchObject.put("posX", branchInfo.getPosX());
						        branchObject.put("posY", branchInfo.getPosY());
						        branchObject.put("name", branchInfo.getBranchName());
						        branchObject.put("branchno", branchInfo.getBranchNo());
						        branchObject.put("address", branchInfo.getBranchAddress());
						        branchObject.put("bank_type", bankType);
						        branchObject.put("bankTypeName", this.bankTypeLabel);
						        jsonArray.put(branchObject);
						      }
							// The static mapParams is how the array reaches the map page. After a
							// failed, empty or thrown request it holds only the center entry, or
							// nothing if the exception came before the center was added.
							WebMapActivity.mapParams = jsonArray.toString(); 
						}
						else{
							WebMapActivity.mapParams = jsonArray.toString(); 
							Toast.makeText(this.hostContext, "无相关数据", Toast.LENGTH_SHORT).show();
						}
					}
					else {
						WebMapActivity.mapParams = jsonArray.toString(); 
						Toast.makeText(this.hostContext, "无相关数据", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					Log.e(this.logTag, "load list data error!");
					ex.printStackTrace();
					WebMapActivity.mapParams = jsonArray.toString();
					Toast.makeText(this.hostContext, "请求数据失败", Toast.LENGTH_LONG).show();
			 }	
			  // Every path that reaches here loads the map page and posts DelayedMapTask to
			  // delayHandler to run 5 seconds later.
			  this.webMapView.load("file:///android_asset/WebMap/NodeWebMap.html", "附近网点");
			  Log.i(this.logTag, "onCreate end");
			  this.delayHandler.postDelayed(new DelayedMapTask(this), 5000L);
	}
	/**
	 * A Handler created at construction is bound to that thread's looper, so DelayedMapTask runs
	 * on it.
	 */
	private Handler delayHandler = new Handler();
	private List branchList = null;
	private String bankTypeLabel = "";
	/**
	 * Kept as strings because they go straight into the URL and the JSON center entry; "0" is used
	 * until a location is known.
	 */
	private String longitude = "0";
	private String latitude = "0";
	@Override
	public final boolean shouldCheckLocation(){
		// Reads the same "CheckLoaction" extra as loadNearbyData; without extras or the key it
		// returns false.
		Intent intent = this.getIntent();
		 Bundle bundle = intent.getExtras();
	     if(bundle!=null){
	    	return  bundle.getBoolean("CheckLoaction",false);
	     }
		return false;
	}
}
