/*
 * A merchant search form with a city spinner, a merchant type spinner and a search button, both
 * spinners opened by their buttons. The city spinner is filled asynchronously: onCreate starts
 * CityLoader behind a loading dialog, and loaderHandler fills the adapter and dismisses the
 * dialog. The panel and button sizes come from the screen width and density. The search button
 * maps the displayed city back to its cityMap value and opens the merchant list with that city and
 * the type index; before the cities arrive it starts the load again instead.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.views.ProgressDialog2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MerchantSearchActivity extends YTActivity {
	private TitleBarView titleBarView;
	Spinner citySpinner;
	Button citySelectButton;
	public Spinner businessTypeSpinner = null;
	Context context = this;
	private ProgressDialog2 progressDialog = null;
	/**
	 * Runs when CityLoader posts itself; it rebuilds the adapter, selects the all_city entry and
	 * closes the loading dialog.
	 */
	private Handler loaderHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof CityLoader) {
				CityLoader loader = (CityLoader) msg.obj;
				Iterator itr = loader.cityMap.entrySet().iterator();
				cityAdapter.clear();
				while (itr.hasNext()) {
					Map.Entry entry = (Map.Entry) itr.next();
					String cityNameCn = (String) entry.getKey();
					// The displayed name drops a trailing 市, which is why the search button also
					// tries the key with 市 added back.
					if (cityNameCn.endsWith("市")) {
						cityNameCn = cityNameCn.substring(0,
								cityNameCn.length() - 1);
					}
					cityAdapter.add(cityNameCn);

					String cityNameEn = (String) entry.getValue();
					if (cityNameEn.equals(getResources()
							.getString(R.string.all_city))) {
						citySpinner.setSelection(cityAdapter.getCount() - 1);
					}
				}
				citySelectButton.setText(((String) citySpinner
						.getSelectedItem()));
				// The dialog is only set once onCreateDialog(0) has run, so the null check guards
				// an early or repeated message.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	};

	/**
	 * Holds the loading dialog that onCreateDialog creates, so that loaderHandler can dismiss it.
	 */
	Dialog dialog;
	List cityList;
	ArrayAdapter cityAdapter;
	CityLoader cityLoader;
	private boolean initialized = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_search);
		Main.activityList.add(this);
		LinearLayout titlebarlayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBarView = new TitleBarView(this);
		titlebarlayout.addView(titleBarView.getView());
		titleBarView.setLeftButton(R.drawable.titleleftbtn2word, "返回");
		titleBarView.setLeftButtonListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();
			}
		});
		
		titleBarView.setRightButton((String) null);
		titleBarView.setTitle(getResources().getString(R.string.sales_merchant_search));
		
		
		LinearLayout searchLayout = (LinearLayout) findViewById(R.id.merchantSearchLayout);
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();
		int w = d.getWidth();
		// 获取屏幕密度
		DisplayMetrics dm;
		dm = getResources().getDisplayMetrics();
		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		// A 10 dp margin rounded to pixels, e.g. density 1.5 gives 15 px; screens 720 px wide or
		// more use 20 dp, 30 px at the same density.
		int margin = (int) (10 * density + 0.5f);
		if (w >= 720) {
			margin = (int) (20 * density + 0.5f);
		}

		// Height keeps a 320:558 ratio to the panel width; for w=720 and density 2 the margin is
		// 40, so (720-80)*320/558 = 367 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				(w - margin * 2) * 320 / 558);
		lp.setMargins(margin, margin, margin, margin);
		searchLayout.setLayoutParams(lp);
		searchLayout.requestLayout();

		cityLoader = new CityLoader(loaderHandler, this);
		showDialog(0);
		cityLoader.load();
		
		Button businessTypeButton = (Button) findViewById(R.id.type_select_button);
		businessTypeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View component) {
				businessTypeSpinner.setSelection(0, true);
				businessTypeSpinner.performClick();
			}
		});
		
		businessTypeSpinner = (Spinner) findViewById(R.id.merchant_search_businesstype_spinner);
		ArrayAdapter businessTypeAdapter = new ArrayAdapter(this,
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
		// 按钮布局，动态设置宽度
		Button searchButton = (Button) findViewById(R.id.searchButton);
		// The search button takes three quarters of the screen width, e.g. 540 px on a 720 px
		// screen.
		searchButton.setLayoutParams(new LinearLayout.LayoutParams(
				w * 3 / 4, LayoutParams.WRAP_CONTENT));
		searchButton.requestLayout();
		searchButton.setOnClickListener(new View.OnClickListener() {
			// 按钮查询
			public void onClick(View component) {
				Intent intent = new Intent(
						"cn.com.raldato.mobilebank.per.action.sales.merchant.list");
				Bundle bundle = new Bundle();
				bundle.putBoolean("LAUNCH_SEARCH_PANEL", false);
				bundle.putInt("businessType", (int) businessTypeSpinner
						.getSelectedItemId());
				String city = "";
				// A null cityMap means the load has not finished, so the search is refused and the
				// load is started again behind the dialog.
				if (cityLoader.cityMap != null) {
					String shownName = (String) citySpinner
							.getItemAtPosition(citySpinner
									.getSelectedItemPosition());
					// Looked up by the displayed name first, then with 市 restored; if both miss,
					// CITYNAME is sent as null.
					city = (String) cityLoader.cityMap.get(shownName);
					if (city == null) {
						city = (String) cityLoader.cityMap.get(shownName + "市");
					}
					bundle.putString("CITYNAME", city);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Toast.makeText(context, "正在加载城市信息,请稍候", Toast.LENGTH_SHORT)
							.show();
					showDialog(0);
					cityLoader.load();
				}

			}
		});

		cityList = new ArrayList();
		cityAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, cityList);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner = (Spinner) findViewById(R.id.citySpinner);
		citySpinner.setPrompt("请选择所在城市");// 标题
		citySpinner.setAdapter(cityAdapter);
		citySelectButton = (Button) findViewById(R.id.city_select_button);
		citySelectButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View component) {
				citySpinner.setSelection(0, true);
				citySpinner.performClick();
			}
		});
		citySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						citySelectButton.setText((String) cityAdapter
								.getItem(position));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Only id 0 creates a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == 0) {
			dialog = this.dialog = LoadingDialog.create(context);
			((LoadingDialog) dialog).setMessage("正在加载城市信息,请稍候...");
			((LoadingDialog) dialog).setIndeterminate(true);
			((LoadingDialog) dialog).setCancelable(true);
		}

		return dialog;
	}

}
