/*
 * Shows bank branches or self-service machines near the user in a pull-to-refresh list. A spinner
 * change or initData shows a loading dialog and checks location access. After a two-second wait
 * for a fix, a background thread fetches an XML result built from the location, the chosen type
 * and the range. The result is posted to the UI thread, turned into row maps by buildBranchList
 * and bound by message 0 to a new BranchListAdapter. Tapping a row looks the site up in
 * resultPages and opens its detail screen.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.dot.NodeBaseActivity;
import cn.com.raldato.mobilebank.per.dot.NodeDetailBaseActivity;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;
import cn.com.raldato.mobilebank.per.xlistview.XListView;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.BranchNodeHandler;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Site;

import com.tencent.map.geolocation.TencentLocation;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FoundNodeFragment extends BaseFragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	SPDBSpinner businessTypeSpinner;
	SPDBSpinner rangeSpinner;
	XListView listView;
	/**
	 * Static, so every instance shares it; buildBranchUrl sets it on the loader thread and
	 * onItemClick passes it on as bankType.
	 */
	public static String branchType = "";// 1:网点 2:自助设备
	Context context = null;// 上下文
	private TextView mapButton;// 地图按钮
	public int searchScope = 5000;// 搜索范围 默认范围5公里
	/**
	 * Spinner index of the chosen type: 0 sends branch type 1 and any other index sends 2. It also
	 * picks the row icon.
	 */
	public int branchTypeIndex = 0;// 银行类型
	/**
	 * Row maps with keys BranchName, Range and BranchAddress; the adapter holds this same list
	 * object, so rebuilding it changes what the next bind shows.
	 */
	public List<Map<String, Object>> branchItems = null;
	public BaseAdapter adapter = null;
	LocationTracker locationHelper;
	/**
	 * Latest fix from locationHelper; while it is null, fixed fallback coordinates are used.
	 */
	TencentLocation location;
	DetailResponse branchData = null;
	/**
	 * Written before each delayed load; buildBranchUrl takes its coordinates from location, not
	 * from these fields.
	 */
	private double longitude = 0.0;// 经度
	private double latitude = 0.0;// 纬度
	/**
	 * Formats the pull-to-refresh time; java.sql.Date extends java.util.Date, so it can be passed
	 * to this formatter.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy年MM月dd日    HH:mm:ss");
	/**
	 * Set only by onItemClick, and it keeps its value between clicks.
	 */
	private Site selectedBranch = null;
	/**
	 * Each successful response replaces the previous one. buildBranchList reads only the last page, while
	 * onItemClick walks all pages in order.
	 */
	public List<Object> resultPages = null;
	private LoadingDialog loadingDialog;

	@Override
	public int getLayoutId() {
		return R.layout.spdb_found_node_list;
	}

	@Override
	public void initViews() {
		// Extras of the host activity's intent; they may be null, and only the gotodirectdot flag
		// is read.
		Bundle bundleObject = this.getActivity().getIntent().getExtras();
		context = this.getActivity();
		locationHelper = new LocationTracker(context);// 定位助手类
		branchItems = new ArrayList<Map<String, Object>>();
		resultPages = new ArrayList<Object>();
		loadingDialog = new LoadingDialog(new WeakReference<Context>(context));

		// Starts the tracker early so a fix may already exist when the first delayed load runs.
		updateLocation();// 更新定位
		listView = (XListView) rootView.findViewById(R.id.node_nearby_listview);
		mapButton = (TextView) rootView.findViewById(R.id.node_map_btn);
		// Pull-to-refresh reaches onRefresh through the listener set in bindListeners.
		listView.setPullRefreshEnable(true);
		businessTypeSpinner = (SPDBSpinner) rootView
				.findViewById(R.id.node_nearby_list_businesstype_spinner);
		businessTypeSpinner.setText("请选择网点类型");
		String[] typeNames = activity.getResources().getStringArray(R.array.bank_type);
		businessTypeSpinner.setList(typeNames);
		ArrayAdapter<String> businessTypeAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, typeNames);
		businessTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(businessTypeAdapter);

		RelativeLayout businessType = (RelativeLayout) rootView.findViewById(R.id.businessTypeLayout);
		if (bundleObject != null) {
			// Only the exact string true preselects index 1. Setting branchTypeIndex as well means
			// that when the spinner reports index 1, the listener's same-index check skips a
			// second reload.
			if ("true".equals(bundleObject.getString("gotodirectdot"))) {
				businessTypeSpinner.setSelection(1, true);
				branchTypeIndex = 1;
			}
		}
		// The whole row forwards clicks, so tapping anywhere in it opens the spinner.
		businessType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				businessTypeSpinner.performClick();
			}
		});
		this.rangeSpinner = ((SPDBSpinner) rootView.findViewById(R.id.node_nearby_list_range_spinner));
		rangeSpinner.setText("请选择距离范围");
		String[] rangeNames = activity.getResources().getStringArray(R.array.node_nearby_range);
		rangeSpinner.setList(rangeNames);

		RelativeLayout businessDistanceLayout = (RelativeLayout) rootView.findViewById(R.id.businessDistanceLayout);
		businessDistanceLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rangeSpinner.performClick();
			}
		});
		ArrayAdapter<String> rangeAdapter = new ArrayAdapter<String>(context,
				R.layout.spdb_found_spinner_item, rangeNames);
		rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.rangeSpinner.setAdapter(rangeAdapter);

	}

	@Override
	public void bindListeners() {
		businessTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			/**
			 * 触发事件
			 */
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int index, long id) {
				// Re-reporting the current index, such as the preset selection, causes no reload.
				if (index == branchTypeIndex) {
					return;
				}
				branchTypeIndex = index;
				listView.setPullLoadEnable(false);
				refreshData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// With type index 0, positions 0, 1 and 2 set searchScope to 3000, 2000 and 1000,
				// so position 2 sends 1000; other positions keep the scope. With any other type
				// index the scope is left alone, yet every selection still calls refreshData.
				if (branchTypeIndex == 0) {
					position = rangeSpinner.getSelectedItemPosition();
					rangeSpinner.setSelection(position, true);
					switch (position) {
					case 0:
						searchScope = 3000;
						break;
					case 1:
						searchScope = 2000;
						break;
					case 2:
						searchScope = 1000;
						break;
					}
				} else if (branchTypeIndex == 1) {
					position = rangeSpinner.getSelectedItemPosition();
					rangeSpinner.setSelection(position, true);
				}
				refreshData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		mapButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		refreshData();
	}

	/**
	 * The dialog shown here is dismissed by message 0 on success, or by the failure post in
	 * startLoadThread.
	 */
	public void refreshData() {
		showLoadingDialog();
		requestLocationThenLoad();
	}

	private void showLoading(String tip)
	{
		if (loadingDialog != null)
		{
			loadingDialog.setTipText(tip);
			loadingDialog.show();
		}
	}
	
	final void hideLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * The two-second delay gives locationHelper time to deliver a fix. The load starts after it
	 * whether or not one arrived, even if the location prompt is still open.
	 */
	private void requestLocationThenLoad() {
		checkLocationPermission();// 检查GPS定位是否打开
		mainHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 设置默认定位
				if (location != null) {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
				} else {
					// Fixed fallback coordinates used when no fix exists.
					longitude = 121.397428;
					latitude = 31.090946;
				}
				
				FoundNodeFragment.this.startLoadThread();
			}
		}, 2000L);
	}

	// 根据返回的数据生成list
	public void buildBranchList() {
		// Rebuilds branchItems from the newest page only. Runs on the UI thread. An empty
		// resultPages leaves branchItems as it was.
		if (resultPages != null && resultPages.size() > 0) {
			// Only the newest page becomes rows; startLoadThread leaves exactly one page in
			// resultPages.
			DetailResponse detailResponse = (DetailResponse) resultPages.get(resultPages.size() - 1);
			if (branchItems != null) {
				branchItems.clear();
			}
			// ConcurrentHashMap rejects null values, and replaceFirst needs a name, so a site with
			// a null name or address throws out of this method. startLoadThread catches that and
			// skips the adapter update.
			for (int i = 0; i < detailResponse.getItems().size(); i++) {
				Site curBranch = detailResponse.getItems().get(i);
				Map<String, Object> curMap = new ConcurrentHashMap<String, Object>();
				// Removes the first occurrence of each of three fixed substrings from the name, in
				// this order.
				curMap.put("BranchName", curBranch.getName()
						.replaceFirst("示例金融集团", "")
						.replaceFirst("银行", "")
						.replaceFirst("股份有限公司", ""));// 网点名称
				curMap.put("BranchAddress", curBranch.getAddress());// 网点地址
				try {
					// Range is the area divided by 1000 and formatted to one decimal, so 1500
					// gives 1.5 and the row shows 1.5km. A missing or non-numeric area gives an
					// empty Range.
					String curRange = StringHelper
							.formatDecimal(new Double(curBranch.getArea()
									.toString()) / 1000.0, 1) + "km";
					curMap.put("Range", curRange);
				} catch (Exception e) {
					curMap.put("Range", "");
				}
				branchItems.add(curMap);
			}
		}
	}

	/**
	 * Ends both the refresh and load-more indicators and stamps the header with the current time;
	 * it does nothing once onDestroy has nulled listView.
	 */
	final void refreshComplete()
	{
		if (listView != null)
		{
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(dateFormat.format(new Date(System
					.currentTimeMillis())));
		}
	}

	protected void showLoadingDialog() {
		showLoading("正在加载,请您稍候...");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the tracking stopped in onPause, unless a fix is already cached.
		updateLocation();
	}

	/**
	 * The returned parser is passed with the URL to HttpXmlLoader in startLoadThread.
	 */
	public BaseHandler createRequest() {
		return new BranchNodeHandler();
	}

	// 拼完整url
	public String buildBranchUrl() {
		// Fallback coordinates sent when location is null.
		double posX = 121.416614;
		double posY = 31.215901;
		if (location != null) {
			posX = location.getLongitude();
			posY = location.getLatitude();
		} else {
			// This runs on the loader thread and the check may show a dialog. It is therefore
			// posted to locationHandler, which is bound to the thread that constructed the
			// fragment.
			locationHandler.post(new Runnable() {
				
				@Override
				public void run() {
					checkLocationPermission();
				}
			});
		}
		if (branchTypeIndex == 0) {
			branchType = "1";
		} else {
			branchType = "2";
		}
		// Fills the configured URL template; @pos_x gets the longitude and @pos_y the latitude.
		// For example, type index 0 with scope 3000 sends branchType 1 and searchScope 3000.
		String urlStr = UrlConfig
				.getUrl("BANKRESERV_NEARBYQUERY_LIST_URL")
				.replace("@mobileMac", ScreenUtils.getMobileMac(this.context))
				.replace("@branchType", branchType)
				.replace("@pos_y", String.valueOf(posY))
				.replace("@pos_x", String.valueOf(posX))
				.replace("@searchScope", String.valueOf(searchScope));

		return urlStr;
	}

	/**
	 * Uses the tracker's fix when it has one. Otherwise it starts the tracker unless it is already
	 * running, and the callback stores the fix when it arrives.
	 */
	private void updateLocation() {
		if (locationHelper.getLocation() != null) {
			location = locationHelper.getLocation();
		} else {
			if (!locationHelper.isRunning()) {
				locationHelper.start(new Runnable(){

					@Override
					public void run() {
						location = locationHelper.getLocation();
					}
					
				});
			}
		}
	}

	/**
	 * With location services off, it shows a prompt whose confirm button opens the system location
	 * settings. Cancel only closes it, and no location is read in that case.
	 */
	public void checkLocationPermission() {
		if (MBApplication.isLocationEnabled(activity)) {
			updateLocation();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("系统提示").setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!").setNegativeButton("取消", null).setPositiveButton("确定",
					new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							MBApplication.openLocationSettings(activity);
						}
						
					}).show();
		}
	}

	public int getItemLayoutId() {
		return R.layout.node_listview_list_item_new;
	}

	/**
	 * Keys and view ids pair in order: BranchName to title, Range to distance, BranchAddress to
	 * address.
	 */
	public String[] getItemFromKeys() {
		return new String[] { "BranchName", "Range", "BranchAddress" };
	}

	public int[] getItemToIds() {
		return new int[] { R.id.title, R.id.distance, R.id.address };
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 在各页结果中找到点击位置对应的网点（列表首行为下拉刷新头）
		int lastNum = 0;
		// lastNum counts the rows of earlier pages, and the header makes positions one-based. With
		// pages of 3 and 4 sites, position 5 passes the first page (lastNum becomes 3) and selects
		// index 5 - 3 - 1 = 1 of the second page.
		for (Object o : resultPages) {
			DetailResponse dr = (DetailResponse) o;
			if (position <= (dr.getItems().size() + lastNum)) {
				selectedBranch = dr.getItems().get(position - lastNum - 1);
				break;
			}
			lastNum += dr.getItems().size();
		}

		// When no page matched, selectedBranch still holds the previous click's site; only a null
		// value leads to the toast.
		if (selectedBranch != null) {
			Intent curIntent = new Intent(this.context,
					NodeDetailBaseActivity.class);
			Bundle curBundle = new Bundle();
			curBundle.putString("BranchNo", selectedBranch.getCode());
			curBundle.putString("bankType", this.branchType);
			curBundle.putString("BranchName", selectedBranch.getName());
			curBundle.putString("BranchAddress", selectedBranch.getAddress());
			curBundle.putString("CityName", selectedBranch.getDistance());
			curBundle.putString("pos_x", selectedBranch.getLat());
			curBundle.putString("pos_y", selectedBranch.getLng());
			curIntent.putExtras(curBundle);
			this.startActivity(curIntent);
		} else {
			// 弹出提示
			Toast.makeText(context, "请求数据失败", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Empties the page and rows shown before a reload and tells the adapter. The loaders post it
	 * to the UI thread, where the list reads them.
	 */
	void clearShownPage(DetailResponse oldPage) {
		oldPage.getItems().clear();
		if (null != branchItems) {
			branchItems.clear();
		}
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		if (branchData != null) {
			branchData.getItems().clear();
		}
		branchItems.clear();
		listView.setPullLoadEnable(false);
		startLoadThread();
	}

	@Override
	public void onLoadMore() {
	}

	private Thread loadThread;

	/**
	 * Each call creates and starts a new thread and overwrites loadThread, so onDestroy interrupts
	 * only the latest one. When loads overlap, the response posted last replaces the others.
	 */
	private void startLoadThread() {
		loadThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 1.生成url
				String url = FoundNodeFragment.this.buildBranchUrl();
				// 2.发送http请求,获取数据
				BaseHandler handler = FoundNodeFragment.this.createRequest();
				final DetailResponse resp;
				try {
					resp = (DetailResponse) new HttpXmlLoader(url, handler).execute();
					// A null result is turned into an exception, so it takes the same error path
					// as a failed request.
					if (resp == null) {
						throw new Exception("请求数据失败");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					FoundNodeFragment.this.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// onDestroy nulls listView, so a result that arrives after the
							// fragment is gone is dropped here.
							if (FoundNodeFragment.this.listView == null) {
								return;
							}
							FoundNodeFragment.this.hideLoading();
							FoundNodeFragment.this.refreshComplete();
							Toast.makeText(context, "请求数据失败", Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				
				FoundNodeFragment.this.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (FoundNodeFragment.this.listView == null) {
							return;
						}
						// Replaces any earlier page, so buildBranchList and onItemClick see only
						// this response.
						FoundNodeFragment.this.resultPages.clear();
						FoundNodeFragment.this.resultPages.add(resp);
						try {
							FoundNodeFragment.this.buildBranchList();
						} catch (Exception ex) {
							ex.printStackTrace();
							return;
						}
						
						// Message 0 binds a new adapter now, and the same message 500 ms later
						// binds another one over the same rows.
						FoundNodeFragment.this.mainHandler.sendEmptyMessage(0x0000);
						FoundNodeFragment.this.mainHandler.sendEmptyMessageDelayed(0x0000, 500);
					}
				});
			}
		});
		
		if (!loadThread.isAlive())
		{
			loadThread.start();
		}
	}

	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	public final class ViewHolder {
		public ImageView iconView;
		public TextView titleView;
		public TextView addressView;
		public TextView distanceView;
		public LinearLayout itemLayout;
		public ImageView popCircleView;
	}

	/**
	 * Binds the rows by hand instead of through SimpleAdapter's from/to mapping. It holds the same
	 * list object as branchItems, so getCount follows changes to it.
	 */
	class BranchListAdapter extends SimpleAdapter {

		private LayoutInflater inflater;
		private ViewHolder holder = null;
		private View currentView;
		private List<Map<String, Object>> items;
		private int layoutId;

		public BranchListAdapter(Context context,
				List<Map<String, Object>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
			inflater = LayoutInflater.from(context);
			this.items = data;
			this.layoutId = resource;
		}

		/**
		 * 返回值是ListView中显示的条目个数
		 */
		@Override
		public int getCount() {
			return items.size();
		}

		/**
		 * 返回当前条目显示的视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row and its tagged holder; only new rows are inflated and have
			// their views looked up.
			currentView = convertView;
			// holder保存item的View实例
			if (currentView == null) {
				currentView = inflater.inflate(this.layoutId, null);

				holder = new ViewHolder();

				holder.titleView = (TextView) currentView.findViewById(R.id.title);
				holder.distanceView = (TextView) currentView.findViewById(R.id.distance);
				holder.addressView = (TextView) currentView.findViewById(R.id.address);
				holder.popCircleView = (ImageView) currentView.findViewById(R.id.popCircle);
				holder.iconView = (ImageView) currentView.findViewById(R.id.image);
				holder.itemLayout = (LinearLayout) currentView.findViewById(R.id.node_item_layout);

				currentView.setTag(holder);
			} else {
				holder = (ViewHolder) currentView.getTag();
			}
			// Every row map needs all three keys with non-null values, or toString throws.
			holder.titleView.setText(items.get(position).get("BranchName")
					.toString().trim());
			holder.distanceView.setText(items.get(position).get("Range")
					.toString().trim());
			String addr = items.get(position).get("BranchAddress").toString()
					.trim();
			// The address goes through normalizePunctuation, then toFullWidth, before it is shown.
			holder.addressView.setText(StringHelper
					.toFullWidth(StringHelper.normalizePunctuation(addr)));

			// The icon follows the type index at bind time: index 0 gets the branch icon, any
			// other index the machine icon.
			if (FoundNodeFragment.this.branchTypeIndex == 0) {
				holder.iconView
						.setBackgroundDrawable(FoundNodeFragment.this.context
								.getResources().getDrawable(
										R.drawable.spdb_node_icon));
			} else {
				holder.iconView.setBackgroundDrawable(FoundNodeFragment.this.context.getResources().getDrawable(R.drawable.spdb_node_atm));
			}

			// 颜色交替
			if (position % 2 != 0) {
				holder.itemLayout.setBackgroundResource(R.color.note_item_bgcolor);
			} else {
				holder.itemLayout.setBackgroundResource(R.color.white);
			}
			return currentView;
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.node_map_btn:
			MBApplication.instance.setRetryCount(1);
			startActivity(new Intent(activity, NodeBaseActivity.class));
			break;
		}
		
	}
	
	@Override
	public void onPause() {
		// Stops tracking while the fragment is hidden; onResume restarts it through
		// updateLocation.
		super.onPause();
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

	@Override
	public void onDestroy() {
		// Interrupts the latest loader and nulls listView, so posts that arrive later stop at
		// their null check.
		super.onDestroy();
		if (loadThread != null) {
			loadThread.interrupt();
		}
		if (businessTypeSpinner != null) {
			businessTypeSpinner = null;
		}
		if (rangeSpinner != null) {
			rangeSpinner = null;
		}
		
		hideLoading();
		if (loadingDialog != null) {
			loadingDialog = null;
		}
		
		if (listView != null) {
			listView = null;
		}
		if (locationHelper != null) {
			locationHelper.stop();
		}
		locationHelper = null;
		
		location = null;
		
		if (context != null) {
			context = null;
		}
		// Only a non-empty list is cleared and dropped; an empty one stays in place, and the same
		// holds for resultPages below.
		if (branchItems != null && branchItems.size() > 0) {
			branchItems.clear();
			branchItems = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (branchData != null) {
			if (branchData.getGroups().size() > 0) {
				branchData.getGroups().clear();
			}
			if (branchData.getItems().size() > 0) {
				branchData.getItems().clear();
			}
			branchData = null;
		}
		if (dateFormat != null) {
			dateFormat = null;
		}
		if (selectedBranch != null) {
			selectedBranch = null;
		}
		if (resultPages != null && resultPages.size() > 0) {
			resultPages.clear();
			resultPages = null;
		}
	}

	/**
	 * Bound to the thread that constructed the fragment. Message 0 finishes a load, 1 shows
	 * msg.obj as a toast while rows exist, 2 cancels a new empty toast and 3 reports a failed
	 * load-more. Messages 5 and 6 refresh the current adapter, which must already be set, and 5
	 * also scrolls to the last row.
	 */
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0x0000:
				if (FoundNodeFragment.this.listView == null) {
					break;
				}
				FoundNodeFragment.this.hideLoading();
				FoundNodeFragment.this.refreshComplete();
				// Each message 0 builds a new adapter over the same branchItems list instead of
				// notifying the old one.
				FoundNodeFragment.this.adapter = new BranchListAdapter(
						FoundNodeFragment.this.context, FoundNodeFragment.this.branchItems,
									getItemLayoutId(), getItemFromKeys(), getItemToIds());
				FoundNodeFragment.this.listView.setAdapter(FoundNodeFragment.this.adapter);

				break;
			// 隐藏toast
			case 0x0002:
				Toast.makeText(context, "", Toast.LENGTH_SHORT).cancel();
				break;
			case 0x0001:
				if (branchItems.size() > 0) {
					// 弹出提示
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
				}
				break;
			case 0x0003:
				Toast.makeText(context, "加载更多数据失败", Toast.LENGTH_LONG).show();
				break;
			case 0x0005:
				FoundNodeFragment.this.adapter.notifyDataSetChanged();
				FoundNodeFragment.this.listView.setSelection(FoundNodeFragment.this.adapter.getCount() - 1);
				break;
			case 0x0006:
				FoundNodeFragment.this.adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	public Handler locationHandler = new Handler();
	public Handler delayHandler = new NodeGpsErrorHandler(this);
}
