/*
 * Shows merchants near the device's last known location on a web map page, with a seek bar for the
 * search radius and a spinner for the merchant type. Releasing the seek bar, choosing a different
 * type or pressing the map search button calls loadMapData. loadMapData builds a request URL from
 * the location, type and radius, fetches one merchant page on a worker thread, and turns the
 * result into a JSON array in WebMapActivity.mapParams. It then reloads the bundled map HTML on
 * the UI thread. The list button opens the nearby list with the same radius and type; the
 * remaining overrides serve InfoListBaseActivity's list, paging and item-click hooks, and
 * initSearchPanel fills a city spinner through loaderHandler.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.InfoListBaseActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.WebMapActivity;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.common.DeviceUtil;
import cn.com.raldato.mobilebank.per.common.ImageLoader;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.InfoDataSource;
import cn.com.raldato.mobilebank.per.data.MerchantDataSource;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.DataPage;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.data.model.MerchantListPage;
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

public class MerchantNearbyMapActivity extends InfoListBaseActivity {
	/**
	 * Index into the all_merchant_types array, where 0 means no type filter: getRequestUrl then
	 * sends an empty string. It is passed on to the list activity under the key businessType.
	 */
	public int businessType = 0;
	/**
	 * Static, so it outlives any one instance; this class only appends to it, and each load turns
	 * only the last page into map points.
	 */
	public static List mapPages = null;
	public int searchRange = 5000;
	private boolean nearby = false;
	private boolean initialized = false;

	/**
	 * Copied as "zoom" into every JSON point that loadMapData publishes, including the centre.
	 */
	public int zoomLevel = 12;
	/**
	 * Initial seek-bar position, chosen in onCreate from the radius passed in.
	 */
	int seekProgress = 95;
	int offsetX = 0;
	int offsetY = 0;

	SeekBar rangeSeekBar;
	private LinearLayout contentLayout;
	private MapWebView mapWebView;
	private ImageView mapSearchButton;// 地图模式查询按钮

	Button citySelectButton;
	Spinner citySpinner;
	List cityList;
	ArrayAdapter cityAdapter;
	public Spinner businessTypeSpinner = null;
	CityLoader cityLoader;

	Context context = this;
	private boolean locationChecked = false;
	private LoadingDialog loadingDialog = null;

	/**
	 * Longitude and latitude as strings; they stay "0" until getRequestUrl sees a location, and
	 * keep the last fix if the location later becomes null.
	 */
	private String posX = "0";
	private String posY = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Bundle.getInt gives 0 for a missing key, so an intent without "range" sets searchRange
		// to 0, which matches none of the presets below and leaves seekProgress 95 and zoom 12.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			businessType = bundle.getInt("businessType");
			searchRange = bundle.getInt("range");
			nearby = bundle.getBoolean("nearby");
		}
		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		className = "activity.merchant.MerchantNearbyMapActivity";
		
		// Only the three preset radii move the bar; under the listener's formula progress 5 would
		// read as 1200 m and 95 as 4800 m, but searchRange keeps the exact extra until the user
		// drags.
		if(searchRange==1000){
			seekProgress = 5;
			zoomLevel = 15;
		} else if(searchRange==3000){
			seekProgress = 50;
			zoomLevel = 13;
		} else if(searchRange==5000){
			seekProgress = 95;
			zoomLevel = 12;
		}
		
		rangeSeekBar = (SeekBar) findViewById(R.id.seekBar);
		// Set before the listener is attached, so this does not run onProgressChanged and does not
		// overwrite searchRange.
		rangeSeekBar.setProgress(seekProgress);
		Drawable d = this.getResources().getDrawable(
				R.drawable.merchant07);
		rangeSeekBar.setProgressDrawable(d);

		rangeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// With a max of 100 this spans 1000 to 5000 metres in 40 m steps, e.g.
						// progress 50 gives 3000. Values from 1040 to 2999 use zoom level 14.
						searchRange = 1000 + 40 * progress;
						if (searchRange == 1000) {
							zoomLevel = 15;
						} else if (searchRange > 1000 && searchRange < 3000) {
							zoomLevel = 14;
						} else if (searchRange >= 3000 && searchRange < 4000) {
							zoomLevel = 13;
						} else if (searchRange >= 4000 && searchRange < 5000) {
							zoomLevel = 12;
						} else if (searchRange == 5000) {
							zoomLevel = 11;
						}
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						// Dragging only updates searchRange and zoomLevel; one request is made per
						// release, through the map search button's click listener.
						mapSearchButton.performClick();
					}

				});
		mapSearchButton = (ImageView) findViewById(R.id.mapSearch);

		mapSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMapData();
			}
		});

		contentLayout = (LinearLayout) findViewById(R.id.contentlayout);

		mapWebView = new MapWebView(this, this);
		contentLayout.addView(mapWebView.getView());
		mapWebView.setLeftButton(null, null);
		// Opens the list view with nearby set to true and the current radius and type, so both
		// views show the same search.
		mapWebView.setRightButton("列表", new View.OnClickListener() {
			public void onClick(View component) {
				Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby");
				intent.putExtra("nearby", true);
				intent.putExtra("range", searchRange);
				intent.putExtra("businessType", businessType);
				startActivity(intent);
			}
		});

		// 商圈搜索
		Button searchBusinessButton;
		Spinner businessCircleTypeSpinner;
		businessCircleTypeSpinner = (Spinner) findViewById(R.id.merchant_nearby_list_businesstype_spinner2);
		businessCircleTypeSpinner.setPrompt("请选择商户类型");// 标题
		ArrayAdapter<CharSequence> businessCircleTypeAdapter = ArrayAdapter
				.createFromResource(this, R.array.all_merchant_types,
						android.R.layout.simple_spinner_item);
		businessCircleTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessCircleTypeSpinner.setAdapter(businessCircleTypeAdapter);
		searchBusinessButton = (Button) findViewById(R.id.search_busi);
		if (bundle != null) {
			// Applied before the listener is attached; when the spinner later reports this same
			// position, the check below skips a second load.
			businessCircleTypeSpinner.setSelection(businessType);
		}
		businessCircleTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						searchBusinessButton
								.setText(businessCircleTypeAdapter.getItem(position)
										.toString());
						// Reloads only on a real change of type, so repeated reports of the same
						// position make no extra request.
						if (businessType != position) {
							businessType = position;
							loadMapData();
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		searchBusinessButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Selecting position 0 can reach the listener above, which reloads with no type
				// filter when the current type is not 0; the dropdown is then opened.
				businessCircleTypeSpinner.setSelection(0, true);
				businessCircleTypeSpinner.performClick();
			}
		});
		
		
		ImageView image = (ImageView) findViewById(R.id.search_busi_image);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				businessCircleTypeSpinner.setSelection(0, true);
				businessCircleTypeSpinner.performClick();
			}
		});

		// 开始加载地图数据
		loadMapData();

	}

	/**
	 * Runs on every search and on every seek-bar release. Element 0 of the JSON array is the map
	 * centre and zoom; every further element is one merchant. The map page is reloaded even when
	 * no request is made or the request throws; with no request mapParams keeps its previous value,
	 * and when the request throws only the centre is published.
	 */
	final void loadMapData() {
		// onCreateDialog ignores the id and hands back the one shared loading dialog.
		showDialog(2);

		Bundle bundle = getIntent().getExtras();
		boolean checkLocation = false;
		if (bundle != null) {
			// The key is spelled "CheckLoaction" and must match the sender exactly;
			// shouldCheckLocation reads the same key.
			checkLocation = bundle.getBoolean("CheckLoaction", false);
		}
		if (checkLocation) {
			Log.i("checkLoaction", "checkLoaction start");
			// When the flag is set, LocationHolder refreshes the fix before it is read below.
			LocationHolder.getInstance().checkLocation(this);
			Log.i("checkLoaction", "checkLoaction end");
		}

		if (shouldCheckLocation()) {
			Location location = LocationHolder.location;
			// A missing fix or one at (0, 0) counts as no location: message 0 goes to the
			// inherited handler and the map reloads with the previous mapParams, without a
			// request.
			if (location == null
					|| (location.getLatitude() == 0 && location.getLongitude() == 0)) {
				handler.sendEmptyMessage(0);
				mapWebView
						.loadPage("file:///android_asset/WebMap/MerchantWebMap.html",
								"附近特惠商户");
				Log.i(className, "onCreate end");
				return;
			}
		}

		// load data
		// The request runs on its own thread, off the UI thread; the toast and the map page follow
		// on the UI thread once the result is published.
		new Thread() {
			public void run() {
				boolean noData = false;
				try {
					// getRequestUrl also copies the current fix into posX and posY, so the centre
					// object below uses the same coordinates as the request.
					String requestUrl = getRequestUrl();
					// Each search starts again from page 1.
					pageNo = 1;
					requestUrl = requestUrl.replace("@pageNo", String.valueOf(pageNo));
					ServiceRequest serviceRequest = new ServiceRequest(requestUrl,
							new MerchantDataSource());
					if (mapPages == null) {
						mapPages = new ArrayList();
					}
					MerchantListPage moreData = null;
					moreData = (MerchantListPage) serviceRequest
							.execute();
					JSONArray mapPoints = new JSONArray();

					// The centre is always element 0, even when the page brings no merchants.
					JSONObject center = new JSONObject();
					center.put("zoom", zoomLevel);
					center.put("posX", posX);
					center.put("posY", posY);
					mapPoints.put(center);

					// A null page or a page without a success status still publishes the
					// centre-only array, and the no-data toast is shown.
					if (moreData != null) {
						// 判断返回的数据状态码
						if (moreData.isSuccess()) {// 如果状态码表示没有问题
							mapPages.add(moreData);
							// This is always the page added on the line above.
							DataPage curPage = (DataPage) mapPages.get(mapPages
									.size() - 1);
							Iterator itr = curPage.getList().iterator();
							while (itr.hasNext()) {
								MerchantInfo m = (MerchantInfo) itr.next();
								JSONObject merchantPoint = new JSONObject();
								merchantPoint.put("zoom", zoomLevel);
								merchantPoint.put("posX", m.getPosX());
								merchantPoint.put("posY", m.getPosY());
								merchantPoint.put("name", m.getShopName());
								merchantPoint.put("businessid", m.getBusinessId());
								// The alternation tries \r\n first, so "A\r\nB" becomes "A<br>B"
								// with a single break for the HTML popup.
								String address = String.valueOf(m
										.getAddress().replaceAll("(\r\n|\r|\n|\n\r)", "<br>"));
								merchantPoint.put("address", address);
								merchantPoint.put("busitype", m.getBusiType());
								mapPoints.put(merchantPoint);
							}
							WebMapActivity.mapParams = mapPoints.toString();
						} else {
							WebMapActivity.mapParams = mapPoints.toString();
							noData = true;
						}
					} else {
						WebMapActivity.mapParams = mapPoints.toString();
						noData = true;
					}

				} catch (Exception e) {
					Log.e(className, "load list data error!");
					e.printStackTrace();
					try {
						JSONObject centre = new JSONObject();
						centre.put("zoom", zoomLevel);
						centre.put("posX", posX);
						centre.put("posY", posY);
						WebMapActivity.mapParams = new JSONArray().put(centre).toString();
					} catch (Exception ignored) {
					}
					noData = true;
				}
				// The anonymous Runnable can only capture a final local, so the flag is copied
				// here.
				final boolean showNoData = noData;
				runOnUiThread(new Runnable() {
					public void run() {
						if (showNoData) {
							Toast.makeText(context, "无相关数据", Toast.LENGTH_SHORT).show();
						}
						mapWebView.loadPage("file:///android_asset/WebMap/MerchantWebMap.html", "附近特惠商户");
						Log.i(className, "onCreate end");
					}
				});
			}
		}.start();

		delayHandler.postDelayed(new Runnable() {
            public void run() {
            }
		}, 5000);
		
	}

	/**
	 * Receives the CityLoader once its cityMap is ready and rebuilds the city spinner from it;
	 * initSearchPanel must have run first, because it creates cityAdapter, citySpinner and
	 * citySelectButton.
	 */
	private Handler loaderHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.obj instanceof CityLoader) {
				CityLoader loader = (CityLoader) msg.obj;
				Iterator itr = loader.cityMap.entrySet().iterator();
				cityAdapter.clear();
				adapterData.clear();
				pageNo = 0;
				while (itr.hasNext()) {
					Map.Entry entry = (Map.Entry) itr.next();
					String cityNameCn = (String) entry.getKey();
					// A trailing 市 is dropped from the displayed name, so the keys shown differ
					// from the map's keys.
					if (cityNameCn.endsWith("市")) {
						cityNameCn = cityNameCn.substring(0,
								cityNameCn.length() - 1);
					}
					cityAdapter.add(cityNameCn);
					String cityNameEn = (String) entry.getValue();
					if (cityNameEn.equals(getResources()
							.getString(R.string.all_city))) {
						// The entry just added sits at count minus 1, so the spinner selects the
						// city whose value equals the all_city string.
						citySpinner.setSelection(cityAdapter.getCount() - 1);
					}
				}
				// If no value matched all_city, the button shows whatever the spinner has selected
				// by default.
				citySelectButton.setText(((String) citySpinner
						.getSelectedItem()));
			}
		}
	};

	/**
	 * Builds the loading dialog on the first call and returns the same instance for every id, 2
	 * and 3 here.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {

		if (dialog == null) {
			dialog = LoadingDialog.create(context);
			dialog.setMessage("正在请求数据，请稍等...");
			dialog
					.setIndeterminate(true);
			dialog.setCancelable(true);
		}

		return dialog;
	}

	@Override
	public final void onQueryChanged(String query) {
	}

	/**
	 * Turns only the newest page in pageList into row maps, so each call appends one page of rows
	 * to adapterData, under the keys listed in getFromKeys.
	 */
	@Override
	public final void fillListData() {
		if (pageList != null && pageList.size() > 0) {
			DataPage dataPage = (DataPage) pageList
					.get(pageList.size() - 1);
			Iterator itr = dataPage.getList().iterator();
			ImageLoader.init();
			MerchantInfo nearbyInfo;
			while (itr.hasNext()) {
				nearbyInfo = (MerchantInfo) itr.next();
				Map map = new HashMap();
				// An empty "()" is cut from shop names, e.g. "Shop()" becomes "Shop".
				map.put("title", nearbyInfo.getShopName().replace("()", ""));

				double distance = 0d;
				try {
					// The distance string is in metres; "1530" becomes 1.53 before formatting, and
					// any parse failure leaves an empty distance.
					distance = new Double(nearbyInfo.getDistance().toString())
							/ 1000;
					map.put("distance", DistanceFormatter.format(distance)
							+ "km");
				} catch (Exception e) {
					map.put("distance", "");
				}
				map.put("shopaddr", nearbyInfo.getAddress());
				String discountDetail = nearbyInfo.getDetail();
				discountDetail = DeviceUtil.formatText(discountDetail);
				map.put("subtitle", discountDetail);
				try {
					String url = nearbyInfo.getImgUrl();
					Bitmap bitmap = ImageLoader.loadBitmap(context, url);
					// A null bitmap or a loading exception both fall back to the none drawable, so
					// every row has an image.
					if (bitmap == null) {
						bitmap = BitmapFactory.decodeResource(context
								.getResources(), R.drawable.none);
						map.put("img", bitmap);
					} else {
						map.put("img", bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(className, String.valueOf(e.getMessage()));
					Bitmap bitmap = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.none);
					map.put("img", bitmap);
				}
				adapterData.add(map);

			}

		}

	}

	@Override
	public final String[] getFromKeys() {
		// Paired by position with getToViewIds: title to title, shopaddr to address, img to image,
		// distance to distance; the "subtitle" entry is not bound.
		return new String[] { "title", "shopaddr", "img", "distance" };
	}

	@Override
	public final String getRequestUrl() {
		Location location = LocationHolder.location;
		if (location != null) {
			posX = String.valueOf(location.getLongitude());
			posY = String.valueOf(location.getLatitude());
		}
		String busType = "";
		if (businessType != 0)
			busType = String.valueOf(businessType);
		Log.i("businessType", "businessType" + busType);
		return UrlConfig
				.getUrl("CREDIT_MERCHANT_NEARBY_LIST_URL")
				.replace("@mobileMac", DeviceUtil.getMobileMac(this))
				.replace("@businessType", busType).replace("@posY", posY)
				.replace("@posX", posX)
				.replace("@range", String.valueOf(searchRange));
	}

	@Override
	public final int[] getToViewIds() {
		return new int[] { R.id.title, R.id.address, R.id.image,
				R.id.distance };
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.merchant_listview_list_item;
	}

	@Override
	public final int getListViewId() {
		return R.id.merchant_nearby_listview;
	}

	@Override
	public final String getLoadingText() {
		return (String) getResources().getText(R.string.merchant_list_loading);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.merchant_nearby_map;
	}

	@Override
	public final InfoDataSource createDataSource() {
		return new MerchantDataSource();
	}

	/**
	 * Compares the newest page's current page number with its page count; false before any page is
	 * loaded.
	 */
	@Override
	public final Boolean hasMorePages() {
		if (pageList != null && pageList.size() > 0) {
			DataPage dataPage = (DataPage) pageList
					.get(pageList.size() - 1);
			return dataPage.getCurrentPage() < dataPage.getPageCount();
		} else {
			return false;
		}
	}

	@Override
	public final boolean shouldCheckLocation() {
		Bundle bundle = getIntent().getExtras();
		boolean checkLocation = false;
		if (bundle != null) {
			checkLocation = bundle.getBoolean("CheckLoaction", false);
		}
		return checkLocation;

	}

	private Handler delayHandler = new Handler();

	/**
	 * Maps a 0-based list position onto the loaded pages; with two pages of 10, position 12
	 * becomes 13, passes the first page (start 10) and picks index 13-10-1=2 of the second page,
	 * item 12 overall.
	 */
	@Override
	public final void onItemClick3(int position) {
		position = position + 1;
		MerchantInfo nearbyInfo = null;
		Iterator itr = pageList
				.iterator();
		int start = 0;
		while (itr.hasNext()) {
			DataPage dataPage = (DataPage) itr
					.next();
			if (position > (start + dataPage.getList().size())) {
				start += dataPage.getList().size();
			} else {
				nearbyInfo = (MerchantInfo) dataPage.getList().get(
						(position - start - 1));
				break;
			}
		}

		Intent intent = new Intent(
				"cn.com.raldato.mobilebank.per.action.merchant.nearby.detail");
		Bundle bundle = new Bundle();
		// Copies every field the detail activity reads into the bundle, with the coupon flag at
		// the end.
		bundle.putString("BUSINESS_ID", nearbyInfo.getBusinessId());
		bundle.putString("BUSINESS_NAME", nearbyInfo.getBusinessName());
		bundle.putString("IMG_URL", nearbyInfo.getImgUrl());
		bundle.putString("DETAIL", nearbyInfo.getDetail());
		bundle.putString("REWARD_DETAIL", nearbyInfo.getRewardDetail());
		bundle.putString("ACTIVITY", nearbyInfo.getActivity());
		bundle.putString("PERIOD", nearbyInfo.getPeriod());
		bundle.putString("FST_AREA", nearbyInfo.getFstArea());
		bundle.putString("SEC_AREA", nearbyInfo.getSecArea());
		bundle.putString("SHOP_NAME", nearbyInfo.getShopName());
		bundle.putString("PHONE", nearbyInfo.getPhone());
		bundle.putString("ADDRESS", nearbyInfo.getAddress());
		bundle.putString("POS_X", nearbyInfo.getPosX());
		bundle.putString("POS_Y", nearbyInfo.getPosY());
		bundle.putString("DISTANCE", nearbyInfo.getDistance());
		bundle.putString("CITYNAME", nearbyInfo.getCityName());
		// 商户是否提供优惠券
		bundle.putBoolean("CouponFlag", nearbyInfo.hasCoupon());

		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Starts the asynchronous city load, whose result reaches loaderHandler, and wires the type
	 * spinner, the city spinner and the find button of a search panel view.
	 */
	protected final void initSearchPanel(View view) {
		cityLoader = new CityLoader(loaderHandler, this);
		showDialog(3);

		cityLoader.load();
		
		Button businessTypeButton = (Button) view
				.findViewById(R.id.search_type_select_button);
		businessTypeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View component) {
				businessTypeSpinner.setSelection(0, true);
				businessTypeSpinner.performClick();
			}
		});
		ImageView bus_search_image = (ImageView) view.findViewById(R.id.search_type_select_image);
		bus_search_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				businessTypeSpinner.setSelection(0, true);
				businessTypeSpinner.performClick();
			}
		});
		
		businessTypeSpinner = (Spinner) view
				.findViewById(R.id.merchant_search_businesstype_spinner);

		ArrayAdapter businessTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, this.getResources()
						.getStringArray(R.array.all_merchant_types));
		businessTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(businessTypeAdapter);
		businessTypeSpinner.setPromptId(R.string.search_type);
		businessTypeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						businessTypeButton.setText(businessTypeAdapter
								.getItem(position).toString());
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 查询按钮点击事件
		view.findViewById(R.id.find_merchant_button)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// Clears the current results before opening the list activity with nearby
						// set to false.
						pageList = null;
						adapterData.clear();
						Intent intent = new Intent(
								"cn.com.raldato.mobilebank.per.action.merchant.nearby");
						Bundle bundle = new Bundle();
						bundle.putBoolean("nearby", false);
						bundle.putInt("range", searchRange);
						// For an ArrayAdapter the item id equals its position, so this is the same
						// index into all_merchant_types that businessType uses.
						bundle.putInt("businessType", (int) businessTypeSpinner
								.getSelectedItemId());
						intent.putExtras(bundle);
						startActivity(intent);

					}
				});

		citySelectButton = (Button) view
				.findViewById(R.id.search_city_select_button);
		citySelectButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View component) {
				citySpinner.setSelection(0, true);
				citySpinner.performClick();
			}
		});
		ImageView city_image = (ImageView) view.findViewById(R.id.search_city_select_image);
		city_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				citySpinner.setSelection(0, true);
				citySpinner.performClick();
				
			}
		});
		 
		cityList = new ArrayList();
		cityAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, cityList);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner = (Spinner) view.findViewById(R.id.citySpinner);
		citySpinner.setPrompt("请选择所在城市");// 标题
		citySpinner.setAdapter(cityAdapter);
		citySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						String city = (String) cityAdapter.getItem(position);
						citySelectButton.setText(city);
						// Choosing a city resets paging to 0.
						pageNo = 0;
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}
}
