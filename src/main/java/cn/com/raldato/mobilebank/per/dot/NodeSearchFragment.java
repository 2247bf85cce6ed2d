/*
 * Shows bank branches or ATMs on a map. At setup it reads the device location through
 * LocationTracker, then either posts a nearby load on loadHandler (mode 0) or starts a background
 * geocode thread (any other mode). buildQueryUrl fills a configured URL template with the device
 * MAC, a type code, coordinates and searchScope. parseBranches turns a JSON array into Site
 * objects, and NodeOverlay draws one marker per entry in branches, with CircleOverlay drawing a
 * range ring. branchType (0 branches, 1 ATMs) is set by the top tabs and the search dialog and
 * picks the type code and labels; the Handler fields return work to their threads.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.BranchNodeHandler;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Site;
import cn.com.raldato.mobilebank.config.BranchQuery;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.CustomAlertDialog;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NodeSearchFragment extends BaseFragment implements OnClickListener {
	/** The map vendor's reverse-geocoder web API (a test or run may point it at another server). */
	public static String geocoderUrl = "https://apis.map.qq.com/ws/geocoder/v1/";
	Context context;
	/**
	 * Both lists are only cleared and nulled in onDestroy when non-empty, so an empty list
	 * survives that method as a non-null object.
	 */
	public List<Object> markers=null;
	/**
	 * Read by the NodeOverlay constructor; if it is null there, the overlay is left empty and a
	 * toast is shown.
	 */
	public List<Site> branches=null;
	private LinearLayout titleBarLayout;
	private TitleBarView titleBar;
	/**
	 * Overwritten once per branch inside the NodeOverlay constructor, so after a build it holds
	 * the label of the last branch.
	 */
	private String branchLabel="";
	public int zoomLevel = 14;
	String keyword = "";
	MapView mapView=null;
	MapController mapController = null;
	OverlayListener listener=null;
	GeoPoint center = null;
	/**
	 * 0 selects branches and 1 selects ATMs; buildQueryUrl and NodeOverlay map it to the codes "1"
	 * and "2" stored in branchTypeCode.
	 */
	public int branchType = 0;
	public int searchScope = 5000;
	public String branchTypeCode = "";
	public int pageIndex = 0;
	/**
	 * Starting position given to the zoom seek bar in setupListeners.
	 */
	int seekProgress=95;
	SeekBar seekBar;
	int pendingCount=0;	
	int retryCount = 0;
	boolean firstLoad = true;
	AlertDialog alertDialog=null;
	private LinearLayout searchLayout;
	int selectedIndex = 0;
	HttpClient httpClient = null;
    /**
     * Filled from MBApplication.instance.getTimeoutSeconds(); 1 hides the ATM tab and the
     * foreign-currency row, and 0 allows the nearby load on start and on the branch tab.
     */
    int mode;
	List<String> provinceList;
	List<String> cityList;	
	ArrayAdapter<String> provinceAdapter;
	ArrayAdapter<String> cityAdapter;	
	SPDBSpinner citySpinner,districtSpinner;
	Button cityButton,provinceButton;
	private RelativeLayout provinceLayout;
	private RelativeLayout cityLayout;
	BranchQuery branchQuery;
	private RelativeLayout foreignCurrencyView;
	int searchRange = 10;
	int errorCount=0;
	String searchName="";
	double longitude;
	double latitude;
	LocationTracker locationHelper;
	/**
	 * Latest fix from locationHelper, or null until one arrives; readers fall back to fixed
	 * coordinates while it is null.
	 */
	TencentLocation tencentLocation;
	/**
	 * Weak reference handed to LoadingDialog and TitleBarView, while context keeps a strong
	 * reference for toasts and resources.
	 */
	private WeakReference<Context> contextRef;
	LoadingDialog loadingDialog;
	CustomAlertDialog.Builder messageDialog;
	NodeOverlay nodeOverlay;
	CircleOverlay circleOverlay;
	private RadioButton searchTab;
	private RadioButton atmTab;
	private RadioButton nodeTab;
	private LinearLayout nodeLayout;
	private LinearLayout searchTabLayout;
	private LinearLayout atmLayout;

	@Override
	public int getLayoutId() {
		return R.layout.spdb_node_map_layout;
	}

	@Override
	public void initViews() {
		context=getActivity();
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(contextRef);
		locationHelper = new LocationTracker(context);
		// Must be read before the mode check below and before setupListeners, which picks the load
		// path from it.
		mode=MBApplication.instance.getTimeoutSeconds();
		titleBarLayout=(LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		searchTab = (RadioButton) rootView.findViewById(R.id.spdb_top_search_selector_tab);
		atmTab = (RadioButton) rootView.findViewById(R.id.spdb_top_atm_selector_tab);
		nodeTab = (RadioButton) rootView.findViewById(R.id.spdb_top_node_selector_tab);
		nodeLayout = (LinearLayout) rootView.findViewById(R.id.node_top_radio_layout_node);
		searchTabLayout = (LinearLayout) rootView.findViewById(R.id.node_top_radio_layout_search);
		atmLayout = (LinearLayout) rootView.findViewById(R.id.node_top_radio_layout_atm);
		mapView = (MapView) rootView.findViewById(R.id.SPDBMapView_map);
		seekBar = (SeekBar) rootView.findViewById(R.id.nodeSeekBar);
		searchLayout=(LinearLayout) rootView.findViewById(R.id.node_top_searcch_layout);
		if(mode==1){
			atmLayout.setVisibility(View.GONE);
			searchLayout.setBackgroundResource(R.drawable.node_top_search_bg_node1);
		}
	}

	@Override
	public void setupListeners() {
		searchTab.setOnClickListener(this);
		atmTab.setOnClickListener(this);
		nodeTab.setOnClickListener(this);
		titleBar = new TitleBarView(contextRef);
		titleBarLayout.addView(titleBar.getView());
		titleBar.setTitle(getResources().getString(R.string.node_map_title));
		titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new SearchBackClickListener(this));
		titleBar.setRightButton(R.drawable.node_map_to_list, "");
		titleBar.setRightAction(new ListButtonAction(this));
		seekBar.setProgress(seekProgress);		
		seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.merchant07));
		seekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
		// updateLocation runs before the load starts, so a cached fix, if there is one, is already
		// in tencentLocation when the query URL is built.
		firstLoad=true;
		updateLocation();
		if(mode==0){
			loadNearbyNodes();
		}else{
			loadNodesAsync();
		}
	}

	@Override
	public void initMap() {
		mapController = mapView.getController();
		// Kept in the listener field; NodeOverlay only forwards taps once it has been given a
		// listener through setListener.
		listener = new MapMarkerPopup(this);
	}
	

	/**
	 * Posting with zero delay runs NearbyLoadRunnable on loadHandler's thread after the current
	 * message finishes, so the loading dialog and any GPS prompt are shown first.
	 */
	final void loadNearbyNodes() {
		showLoading();
		checkGpsPermission();
		loadHandler.postDelayed(new NearbyLoadRunnable(this), 0);
	}
	
	final void loadNodesAsync() {
		new Thread(new LocationGeocodeRunnable(this)).start();
	}

	/**
	 * Only queries when location services are on. Otherwise message 0 goes to loadHandler and no
	 * thread is started.
	 */
	final void loadNodesByLocation() {
		showLoading();
		checkGpsPermission();
		if (MBApplication.isLocationEnabled(activity)) {
			// Fallback coordinates, replaced by the fix when one exists; without a fix the query
			// still runs from these values and a toast asks the user to reload.
			longitude = 121.411776;
			latitude = 31.217641;
			if(tencentLocation!=null){
				longitude = tencentLocation.getLongitude();
				latitude = tencentLocation.getLatitude();
			}else{
				Toast.makeText(context,"获取当前位置失败,请重新加载!",Toast.LENGTH_LONG).show();
			}
			new Thread(new BranchQueryRunnable(this)).start();
		} else {
			loadHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Tests whether location services are on, not a runtime permission; if they are off, a dialog
	 * offers to open the settings through SearchSettingsDialogListener.
	 */
	private void checkGpsPermission(){
		if(MBApplication.isLocationEnabled(activity)){
			updateLocation();
		}else{
			new CustomAlertDialog.Builder(activity).setTitle("系统提示").setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!").setNegativeButton("取消", null)
			.setPositiveButton("确定", new SearchSettingsDialogListener(this)).create().show();
		}
	}

	/**
	 * Uses the tracker's cached fix when there is one; otherwise it starts the tracker, and the
	 * isRunning guard keeps a second start from being issued while a fetch is in progress.
	 */
	private void updateLocation(){
		if(locationHelper.getLocation()!=null){
			tencentLocation = locationHelper.getLocation();
		}else{
			if(!locationHelper.isRunning()){
				locationHelper.start(new LocationFetchTask(this));
			}
		}
	}
    public String buildQueryUrl() {
    	// These locals shadow the longitude and latitude fields and use different fallback values
    	// from loadNodesByLocation.
    	double longitude=121.232322;
    	double latitude=31.323233;
		if(tencentLocation!=null){
			longitude = tencentLocation.getLongitude();
			latitude = tencentLocation.getLatitude();
		}else{
			// The toast is posted to uiHandler rather than shown here, so it is shown on that
			// handler's thread whichever thread builds the URL.
			uiHandler.post(new LocationFailToastTask(this));
		}
		if(branchType==0){
			branchTypeCode = "1";
		}else{
			branchTypeCode = "2";
		}
        String baseUrl=UrlConfig.getUrl("BANKRESERV_NEARBYQUERY_LIST_URL");
        // Each placeholder is replaced by plain text substitution, in order: @pos_y gets the
        // latitude and @pos_x the longitude; with the default searchScope, @searchScope becomes
        // "5000".
        String url=baseUrl.replace("@mobileMac", ScreenUtils.getMobileMac(context))
        		.replace("@branchType", branchTypeCode)
        		.replace("@pos_y", String.valueOf(latitude))
        		.replace("@pos_x", String.valueOf(longitude))
        		.replace("@searchScope", String.valueOf(searchScope));
        return url;
    }
    
	public BaseHandler createRequest(){
		return new BranchNodeHandler();
	}

	protected void showLoading() {
		loadingDialog.setTipText("正在加载,请您稍候...");
		loadingDialog.show();
	}
	
	/**
	 * The search tab unchecks itself so it acts as a button; the ATM tab always reloads, while the
	 * branch tab reloads and resets the background only in mode 0.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spdb_top_search_selector_tab:
			searchTab.setChecked(false);
			showSearchDialog();
			break;
		case R.id.spdb_top_atm_selector_tab:
			searchTab.setChecked(false);
			nodeTab.setChecked(false);
			searchLayout.setBackgroundResource(R.drawable.node_top_search_bg_atm);
			branchType=1;
			loadNearbyNodes();
			break;
		case R.id.spdb_top_node_selector_tab:
			searchTab.setChecked(false);
			atmTab.setChecked(false);
			branchType=0;
			if(mode==0){
				loadNearbyNodes();
				searchLayout.setBackgroundResource(R.drawable.node_top_search_bg_node);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog is 4/5 of the screen wide; its height is 3/7 of the screen plus 20 in mode 0 and
	 * 3/9 plus 20 otherwise. On a 1080x1920 display that gives 864x842, or 864x660, using integer
	 * division.
	 */
	private void showSearchDialog() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int windowWidth = display.getWidth();
		int windowHeight = display.getHeight();
		View view = activity.getLayoutInflater().inflate(
				R.layout.node_search_map, null);
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setView(activity.getLayoutInflater().inflate(
				R.layout.node_search_map, null));
		alertDialog.show();
		// Wires the view inflated above, which becomes the window content further down; it also
		// shows the loading dialog and starts the region query.
		setupSearchDialog(view);		
		if(mode==0){
			alertDialog.getWindow().setLayout(windowWidth * 4 / 5,
					windowHeight * 3 / 7 + 20);
		}else{
			alertDialog.getWindow().setLayout(windowWidth * 4 / 5,
					windowHeight * 3 / 9 + 20);
		}
		alertDialog.getWindow().setWindowAnimations(
				R.style.view_enter_exit_animation);
		alertDialog.setTitle("网点查询");
		// Replaces the window content with the view that setupSearchDialog wired, after show(), so
		// the listeners set there are the ones the user touches.
		alertDialog.getWindow().setContentView(view);
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * A null center is ignored, leaving the map where it is.
	 */
	void moveMapTo(GeoPoint center) {
		if (center != null) {
			mapController.animateTo(center);
		}
	}

	/**
	 * 0 and 1 map to the two marker drawables; any other value returns null.
	 */
	Drawable getMarkerIcon(int result) {
		Drawable icon = null;
		if (result == 0) {
			icon = context.getResources().getDrawable(
					R.drawable.merchant1);
		} else if (result == 1) {
			icon = context.getResources().getDrawable(
					R.drawable.merchant2);
		}
		return icon;
	}

	protected void setupSearchDialog(View view) {
		showLoading();
		citySpinner= (SPDBSpinner) view.findViewById(R.id.node_citySpinner);
		districtSpinner= (SPDBSpinner) view.findViewById(R.id.node_quxianSpinner);
		provinceButton = (Button) view.findViewById(R.id.node_povince_select_button);
		provinceLayout = (RelativeLayout) view.findViewById(R.id.node_povince_select_layout);
		foreignCurrencyView = (RelativeLayout) view.findViewById(R.id.foreign_currency_view);
		if(mode==1){
			foreignCurrencyView.setVisibility(View.GONE);
		}else{
			foreignCurrencyView.setVisibility(View.VISIBLE);
		}
		provinceButton.setOnClickListener(new SearchPerformClickListener(this));
		provinceLayout.setOnClickListener(new SearchPerformClickListener2(this));
		cityButton=(Button) view.findViewById(R.id.node_city_select_button);
		cityLayout=(RelativeLayout) view.findViewById(R.id.node_city_select_layout);
		cityButton.setOnClickListener(new SearchSpinnerClickListener(this));
		cityLayout.setOnClickListener(new SearchSpinnerClickListener2(this));
		// Results of the region query come back through uiHandler; the spinners start empty until
		// then.
		branchQuery=new BranchQuery(uiHandler, context);
		branchQuery.query();
		provinceList=new ArrayList<String>();
		cityList=new ArrayList<String>();
		// ArrayAdapter keeps the given List as its backing data, so entries later added to
		// provinceList show up once the adapter is notified.
		provinceAdapter= new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,provinceList);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setText("请选择所在省市");
		citySpinner.setList(provinceList);
		citySpinner.setAdapter(provinceAdapter);
		citySpinner.setOnItemSelectedListener(new CityItemSelectedListener(this));
		districtSpinner.setOnItemSelectedListener(new AreaItemSelectedListener(this));
		final LinearLayout atmLayoutButton = (LinearLayout) view.findViewById(R.id.search_node_atm_layout);
		LinearLayout bankLayout = (LinearLayout) view.findViewById(R.id.search_node_bank_layout);
		final Button atm = (Button) view.findViewById(R.id.search_node_atm);
		final Button bank = (Button) view.findViewById(R.id.search_node_bank);
		final ImageView atmImage = (ImageView) view.findViewById(R.id.search_node_atm_image);
		final ImageView bankImage = (ImageView) view.findViewById(R.id.search_node_bank_image);
		final Button findButton = (Button) view.findViewById(R.id.find_node_button);
		// Highlights the ATM or branch option to match the current branchType when the dialog
		// opens.
		if (branchType==0) {
			atm.setTextColor(getResources().getColor(R.color.gray));
			bank.setTextColor(getResources().getColor(R.color.nodeblue));
			atmImage.setImageResource(R.drawable.node05);
			bankImage.setImageResource(R.drawable.node06_02);
		} else {
			atm.setTextColor(getResources().getColor(R.color.nodeblue));
			bank.setTextColor(getResources().getColor(R.color.gray));
			atmImage.setImageResource(R.drawable.node05_02);
			bankImage.setImageResource(R.drawable.node06);
		}
		atmLayoutButton.setOnClickListener(new NodeBlueTabClickListener(this, atm, bank, atmImage, bankImage));
		bankLayout.setOnClickListener(new NodeGrayTabClickListener(this, atm, bank, atmImage, bankImage));
		final EditText nodeNameSearch = (EditText) view.findViewById(R.id.nodeNameSearch);
		// The search listener gets the name field so it can read the typed text when the find
		// button is pressed.
		findButton.setOnClickListener(new SearchClickListener(this, nodeNameSearch));
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Tracking stops while paused; onResume calls updateLocation, which restarts it only if no
		// cached fix exists.
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();		
		updateLocation();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		mapView.onStop();
		if(locationHelper!=null){
			locationHelper.stop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The map is destroyed with the view rather than in onDestroy, and onDestroy only releases
		// dialogs, the tracker and references.
		mapView.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loadingDialog!=null){
			loadingDialog.cancel();
			loadingDialog=null;
		}
		if(locationHelper!=null){
			locationHelper.stop();
		}
		if(titleBarLayout!=null){
			titleBarLayout=null;
		}
		if(titleBar!=null){
			titleBar=null;
		}
		if (markers != null && markers.size() > 0) {
			markers.clear();
			markers = null;
		}
		if (branches != null && branches.size() > 0) {
			branches.clear();
			branches = null;
		}
		if(circleOverlay!=null){
			circleOverlay=null;
		}
		if(listener!=null){
			listener=null;
		}
		if(center!=null){
			center=null;
		}
		if(seekBar!=null){
			seekBar=null;
		}
		if(searchLayout!=null){
			searchLayout=null;
		}
	}
	/**
	 * Each array element is parsed inside its own try: an element missing any required key is
	 * skipped with a stack trace, and the rest are still returned.
	 */
	protected List<Site> parseBranches(JSONArray jsonArray) {
		List<Site> branches = new ArrayList<Site>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				Site branch = new Site();
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				branch.setAddress(jsonObject.getString("BranchAddress"));
				branch.setName(jsonObject.getString("BranchName"));
				branch.setCode(jsonObject.getString("OrganId"));
				branch.setLat(jsonObject.getString("PosX"));
				branch.setLng(jsonObject.getString("PosY"));
				branch.setSortKey(jsonObject.getString("OrderMenuCode"));
				try {
					// Range is optional and read as meters, so a Range of 1500 becomes 1.5 before
					// being formatted to one decimal place with "km". A missing or bad value
					// leaves the area unset.
					Double range = Double.parseDouble(jsonObject.getString("Range").toString());
					branch.setArea(StringHelper.formatDecimal(range / 1000, 1)+"km");
				} catch (Exception e) {
				}
				branches.add(branch);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return branches;
	}

	/**
	 * Marker rebuilding is posted through postHandler rather than done inline, so it runs on that
	 * handler's thread.
	 */
	public  void refreshMarkers() {
		postHandler.post(new SessionTimeoutRunnable3(this));
	}

	/**
	 * Callback that NodeOverlay uses to report taps on empty map space and on markers.
	 */
	interface OverlayListener {
		public View getInfoView();
		public void onMapTap(GeoPoint point);
		public void onItemTap(OverlayItem item);
	}

	//标记覆盖物[标注]
	 class NodeOverlay extends ItemizedOverlay<OverlayItem> {
		private OverlayListener listener = null;
		Drawable icon = null;
		protected List<OverlayItem> items=new ArrayList<>();
		
		/**
		 * Builds one OverlayItem per entry in branches, anchored at the icon's bottom centre.
		 * Coordinates are scaled by 1e6 and truncated to int, so 31.217641 becomes 31217641.
		 * populate() must come after items is filled, because the overlay reads size() and
		 * createItem then.
		 */
		public NodeOverlay(Drawable icon,Context context) {
			super(boundCenterBottom(icon));
			this.icon = icon;
			if (branches != null) {
				for (Site branch : branches) {
					double lat = Double.parseDouble(branch.getLat());
					double lng = Double.parseDouble(branch.getLng());
					GeoPoint center = new GeoPoint((int) (lng * 1e6),(int) (lat * 1e6));
					String snippet=branch.getAddress();
					// For branches, an empty or null distance picks one label and any other value
					// picks a second; any non-zero branchType gets a third. Each branch also
					// rewrites branchTypeCode.
					if(branchType==0){
						if(branch.getDistance()==null||branch.getDistance().equals("")){
							branchLabel = "（营业网点）";
						}else{
							branchLabel = "（社区银行）";
						}
						branchTypeCode = "1";
					}else{
						branchLabel = "（自助银行）";
						branchTypeCode = "2";
					}						
					// Only the first occurrence of each of the three substrings is removed from
					// the name, in order, before the type label is put in front.
					String title = branchLabel+ branch.getName().replaceFirst("示例金融集团", "").replaceFirst("银行", "").replaceFirst("股份有限公司", "");
					items.add(new OverlayItem(center,title,snippet));
				}
			}else{
				Toast.makeText(NodeSearchFragment.this.context, "无相关数据", Toast.LENGTH_SHORT).show();
			}
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public int size() {
			return items.size();
		}

		@Override
		public void onEmptyTap(GeoPoint point) {
			super.onEmptyTap(point);
			if (listener != null) {
				listener.onMapTap(point);
			}
		}

		@Override
		protected boolean onTap(int i) {
			OverlayItem item = items.get(i);
			setFocus(item);
			if (listener != null) {
				listener.onItemTap(item);
			}
			return true;
		}

		public void setListener(OverlayListener listener) {
			this.listener = listener;
		}
	}

	 //圆圈覆盖物[范围]
	 class CircleOverlay extends Overlay {	
		 	GeoPoint center;
		 	/**
		 	 * In meters; draw converts it to pixels each time, so with the default 0 only the
		 	 * bitmap shows.
		 	 */
		 	float radius = 0;
		 	Bitmap bitmap;
			public CircleOverlay(Bitmap bitmap) {
				this.bitmap = bitmap;
			}
			/**
			 * Copies the coordinates into the overlay's own GeoPoint, reusing it after the first
			 * call, so the caller's point is not kept.
			 */
			public void updateCenter(GeoPoint newCenter) {
				if (center == null) {
					center = new GeoPoint(newCenter.getLatitudeE6(),newCenter.getLongitudeE6());
				} else {
					center.setLatitudeE6(newCenter.getLatitudeE6());
					center.setLongitudeE6(newCenter.getLongitudeE6());
				}
			}
			@Override
			public void draw(Canvas canvas, MapView mapView) {
				// Nothing, including the superclass drawing, happens until updateCenter has been
				// called.
				if (center != null) {
					Projection projection = mapView.getProjection();
					Paint paint = new Paint();
					Point point = projection.toPixels(center, null);
					paint.setColor(Color.BLUE);
					// A faint fill at alpha 8 is drawn first, then the same circle as an outline
					// at alpha 100, then the bitmap fully opaque.
					paint.setAlpha(8);
					paint.setAntiAlias(true);					
					// Converted at the projection's current zoom, so the ring keeps its ground
					// size as the map zooms.
					float newRadius = projection.metersToEquatorPixels(radius);
					canvas.drawCircle(point.x, point.y, newRadius,paint);
					paint.setStyle(Style.STROKE);
					paint.setAlpha(100);			
					canvas.drawCircle(point.x, point.y, newRadius,paint);
					if (bitmap != null) {
						paint.setAlpha(255);
						// Offsetting by half the bitmap's size centres it on the point rather than
						// putting its top-left corner there.
						canvas.drawBitmap(bitmap, point.x-bitmap.getWidth()/2, point.y-bitmap.getHeight()/2, paint);
					}
					super.draw(canvas, mapView);
				}
			}
	 }
	 
		/**
		 * Gets message 0 when location services are off and runs the posted nearby-load runnable.
		 */
		public Handler loadHandler = new GpsErrorHandler2(this);
		
		public Handler queryHandler = new MapRefreshHandler(this);

		/**
		 * Given to BranchQuery for region results and used to show the location-failure toast from
		 * buildQueryUrl.
		 */
		Handler uiHandler = new RegionDataHandler(this);

		/**
		 * Runs the marker refresh that refreshMarkers posts.
		 */
		public Handler postHandler = new MapMessageHandler(this);
}
