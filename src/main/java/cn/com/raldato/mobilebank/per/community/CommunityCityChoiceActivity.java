/*
 * Lets the user pick a city, either from four fixed hot-city tiles or from a letter-indexed list
 * loaded by a background thread. The choice is then either handed back or used to open the
 * community list. initViews binds the views, scales the side-bar letters to the screen and reads
 * the map centre and search radius from the intent. initData depends on the layout and weak
 * reference set in initViews; it adds the title bar and starts the load behind a loading dialog.
 * parseCities turns a JSON city array into CityInfo items tagged with an index letter, and onClick
 * routes a hot-city tap.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.choicecity.CityComparator;
import cn.com.raldato.mobilebank.per.choicecity.CityInfo;
import cn.com.raldato.mobilebank.per.choicecity.CommunityCityAdapter;
import cn.com.raldato.mobilebank.per.choicecity.PinyinHelper;
import cn.com.raldato.mobilebank.per.choicecity.SideBar;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCityChoiceActivity extends BaseActivity implements
		View.OnClickListener {
	private WeakReference<Context> contextRef;
	private TitleBarView titleBar;
	public Handler handler = new CityChoiceHandler(this);
	HttpClient httpClient = null;
	Context context;
 
 ListView cityListView;
	private SideBar sideBar;
	private TextView dialogText;
   CommunityCityAdapter cityAdapter;
	private PinyinHelper pinyinHelper;
	 List<CityInfo> cityList;
	CityComparator cityComparator ;
	private LinearLayout hotBjLayout,hotFzLayout,hotShLayout,hotSzLayout;
	private String selectedCityName,selectedCityId;
	private LinearLayout titleBarLayout;
	private LoadingDialog loadingDialog;
	/**
	 * Default map centre and search radius, kept unless the launching intent carries "locatX";
	 * they are passed on unchanged to CommunityListActivity.
	 */
	double longitude = 121.375273;// 经度
	double latitude = 31.248449;// 纬度
	int searchScope = 3000;

	@Override
	protected int getLayoutId() {
		return R.layout.community_city_choice_layout;
	}

	@Override
	protected void initViews() {
		contextRef = new WeakReference<Context>(this);
		context=this;
		loadingDialog = new LoadingDialog(contextRef);
		titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		hotBjLayout=(LinearLayout)findViewById(R.id.hot_city_bj);
		hotFzLayout=(LinearLayout)findViewById(R.id.hot_city_fz);
		hotShLayout=(LinearLayout)findViewById(R.id.hot_city_sh);
		hotSzLayout=(LinearLayout)findViewById(R.id.hot_city_sz);
		pinyinHelper = PinyinHelper.getInstance();
		cityComparator = new CityComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new CityLetterSelectListener(
				this));
		// 城市列表
		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		cityListView
				.setOnItemClickListener(new CityItemClickListener(this));
		hotBjLayout.setOnClickListener(this);
		hotFzLayout.setOnClickListener(this);
		hotShLayout.setOnClickListener(this);
		hotSzLayout.setOnClickListener(this);
		
		DisplayMetrics metric = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 宽
        int width = metric.widthPixels;     
        // 高
        int height = metric.heightPixels;
        // Letter size is 10 scaled by the smaller of the width and height ratios to a 480x800
        // baseline: on a 720x1280 screen the ratios are 1.5 and 1.6, so 1.5 is used and the size
        // rounds to 15.
        float ratioX = width/480f;
        float ratioY = height / 800f;
        float ratio = Math.min(ratioX,ratioY);
        int size = 10;
        size = Math.round(size*ratio);
        sideBar.setTextSize(size);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Only "locatX" is checked; if "locatY" or "SearchScope" is absent, Bundle returns 0.0
			// or 0 for it and that replaces the default.
			if(bundle.containsKey("locatX"))
			{
				longitude = bundle.getDouble("locatX");
				latitude = bundle.getDouble("locatY");
				searchScope = bundle.getInt("SearchScope");
			}
		}
	}

	@Override
	protected void initData() {
		titleBar = new TitleBarView(contextRef);
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle("请选择城市");
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new CityChoiceBackListener(this));
		titleBar.setRightButton(null, null);
		loadCities();
	}

	private void loadCities() {
		// The dialog is shown before the thread starts and stays up until dismissProgress is
		// called.
		showLoadingMessage();
		CityDetailLoadThread detailsThread = new CityDetailLoadThread(this);
		detailsThread.start();
	}

	public void showProgress(String tips) {
		loadingDialog.setTipText(tips);
		loadingDialog.show();
	}

	public void dismissProgress() {
		loadingDialog.dismiss();

	}

	protected void showLoadingMessage() {
		// 显示进度框
		showProgress("正在加载数据,请稍候...");
	}

	/**
	 * A missing CityName or CityId becomes "", and a JSONException on one element skips only that
	 * element, so the result can be shorter than the array.
	 */
	protected List<CityInfo> parseCities(JSONArray array) {
		List<CityInfo> infos = new ArrayList<CityInfo>();
		JSONObject item = null;
		for (int i = 0; i < array.length(); i++) {
			try {
				CityInfo cityInfo = new CityInfo();
				item = array.getJSONObject(i);
				cityInfo.setName(!item.has("CityName") ? "" : item
						.getString("CityName"));
				cityInfo.setCode(!item.has("CityId") ? "" : item
						.getString("CityId"));
				String pinyin = pinyinHelper.toPinyin(!item.has("CityName") ? "" : item
						.getString("CityName")); 
				// The helper's reading "zhongqing" is replaced so that this city sorts under C
				// rather than Z.
				if(pinyin.equals("zhongqing")){
				    pinyin="chongqing";
				}
				// The index letter is the first pinyin character upper-cased, so "beijing" gives
				// "B"; an empty pinyin or a first character outside A to Z gives "#".
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Za-z]")) {
					cityInfo.setLetter(sortString.toUpperCase());
				} else {
					cityInfo.setLetter("#");
				}
				infos.add(cityInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return infos;
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		// A tap on any other view leaves the previous values in the two selection fields.
		switch (v.getId()) {
		case R.id.hot_city_sh:
			selectedCityName="上海";
			selectedCityId="021";
			break;
		case R.id.hot_city_bj:
			selectedCityName="北京";
			selectedCityId="010";
			break;
		case R.id.hot_city_sz:
			selectedCityName="深圳";
			selectedCityId="0755";
			break;
		case R.id.hot_city_fz:
			selectedCityName="福州市";
			selectedCityId="0591";
			break;

		default:
			break;
		}
		// When the intent carries "currCityCode", the choice is handed back as name, "|" and id
		// (the Shanghai tile gives its name plus "|021"), and the screen closes without opening
		// the list.
		if (getIntent().hasExtra("currCityCode")) {
			cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl.getInstance().setCityCode(selectedCityName + "|" + selectedCityId);
			finish();
			return;
		}
		// Otherwise the community list opens with the map centre, radius and chosen city, and this
		// screen stays on the stack beneath it.
		Intent intent = new Intent(context, CommunityListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("locatX", longitude );
		bundle.putDouble("locatY", latitude );
		bundle.putInt("SearchScope",searchScope);
		bundle.putString("CityId",selectedCityId);
		bundle.putString("CityName", selectedCityName);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
}
