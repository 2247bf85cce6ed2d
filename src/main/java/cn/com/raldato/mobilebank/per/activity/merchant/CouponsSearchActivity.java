/*
 * Search form for coupons by city and business type. onCreate shows dialog 0 and starts CityLoader
 * with the SearchHandler, then wires the type spinner, the city spinner and the four hot-city
 * buttons to listener objects that receive this activity. The city spinner's adapter wraps
 * cityList, which starts empty. openSearchList turns the two spinner positions into extras and
 * opens CouponsSearchListActivity. isInitialLoad starts true and only clearInitialLoad sets it
 * false.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.data.model.CityItem;
import cn.com.raldato.mobilebank.per.views.ProgressDialog2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponsSearchActivity extends Activity {

	private ProgressDialog2 searchHelper = null;
	private ImageButton hotCityButton1;
	private ImageButton hotCityButton2;
	private ImageButton hotCityButton3;
	private ImageButton hotCityButton4;
	public Spinner businessTypeSpinner = null;
	private TitleBarView titleBar;
	/**
	 * Cleared only by clearInitialLoad.
	 */
	boolean isInitialLoad = true;

	@SuppressWarnings("rawtypes")
	ArrayAdapter cityAdapter;
	Context context = this;
	@SuppressWarnings("rawtypes")
	List cityList;
	Spinner citySpinner;
	Button citySelectButton;
	Dialog progressDialog;

	// 城市列表下载
	CityLoader cityLoader;

	@SuppressWarnings("unused")
	private boolean isBusy = false;

	private Handler handler = new SearchHandler(this);

	// 按所选城市和商户类型打开优惠搜索结果列表
	static void openSearchList(CouponsSearchActivity activity) {
		Bundle bundle = new Bundle();
		int selectedItemPosition = activity.citySpinner.getSelectedItemPosition();
		if (selectedItemPosition > 0) {
			bundle.putString("FST_AREA",
					((CityItem) activity.cityLoader.cityResult.getCityList()
							.get(selectedItemPosition)).getAreaCode());
		}
		bundle.putInt("businessType", activity.businessTypeSpinner.getSelectedItemPosition());
		Intent intent = new Intent(activity.context, CouponsSearchListActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	static boolean clearInitialLoad(CouponsSearchActivity activity) {
		activity.isInitialLoad = false;
		// Always returns false after clearing the flag.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.coupons_search);
		Main.activities.add(this);

		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		linearLayout.addView(titleBar.getView());
		titleBar.setLeftText(null);
		titleBar.setRightText(null);
		titleBar.setTitle(getResources().getString(R.string.sales_coupons_search));
		// 实例化城市下载
		cityLoader = new CityLoader(handler,this);
		this.showDialog(0);
		cityLoader.load();

		Button buttonTypeSelect = (Button) findViewById(R.id.type_select_button);
		buttonTypeSelect.setOnClickListener(new TypeSelectListener(this));

		businessTypeSpinner = (Spinner) findViewById(R.id.merchant_search_businesstype_spinner);
		// The adapter and the type button are both handed to BusinessTypeListener.
		@SuppressWarnings("rawtypes")
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.coupons_order));

		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(adapter);
		businessTypeSpinner.setPromptId(R.string.search_type);
		businessTypeSpinner
				.setOnItemSelectedListener(new BusinessTypeListener(this,
						buttonTypeSelect, adapter));

		Button buttonSearch = (Button) findViewById(R.id.searchButton);
		buttonSearch.setOnClickListener(new SearchClickListener(this));

		// The adapter wraps this same list object, so the city spinner shows whatever gets added
		// to cityList later.
		cityList = new ArrayList();
		cityAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, cityList);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		citySpinner = (Spinner) findViewById(R.id.citySpinner);
		citySpinner.setPrompt("请选择所在城市");
		citySpinner.setAdapter(cityAdapter);

		citySelectButton = (Button) findViewById(R.id.city_select_button);
		citySelectButton.setOnClickListener(new CityButtonListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectListener(this));

		// Each hot-city button has its own listener class that receives this activity.
		hotCityButton4 = ((ImageButton) findViewById(R.id.HotCity4));
		hotCityButton4.setOnClickListener(new HotCity4Listener(this));

		hotCityButton3 = ((ImageButton) findViewById(R.id.HotCity3));
		hotCityButton3.setOnClickListener(new HotCity3Listener(this));

		hotCityButton1 = ((ImageButton) findViewById(R.id.HotCity1));
		hotCityButton1.setOnClickListener(new HotCity1Listener(this));
		hotCityButton2 = ((ImageButton) findViewById(R.id.HotCity2));
		hotCityButton2.setOnClickListener(new HotCity2Listener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 builds a dialog, and other ids get null. The loading dialog is kept in
		// progressDialog and can be cancelled by the user.
		switch (id) {
		case 0:
			progressDialog = LoadingDialog.create(context);
			((LoadingDialog) progressDialog).setMessage("正在加载城市信息,请稍候...");
			((LoadingDialog) progressDialog).setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

}
