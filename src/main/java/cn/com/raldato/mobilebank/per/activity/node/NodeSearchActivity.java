/*
 * Builds the branch search form: province and city spinners, device and bank branch-type
 * selectors, a branch-name field and a search button. onCreate shows progress dialog 0 before any
 * layout is set, then sizes the search area and button from the screen width. A CityLoader is
 * started whose results arrive on responseHandler. Every click and selection listener receives
 * this activity, so it can reach the package-visible fields declared here. onCreateDialog builds
 * one shared LoadingDialog on first use and only changes its message for each dialog id.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 网点预约预约信息查询
 */

public class NodeSearchActivity extends YTActivity {
	/**
	 * provinceList is handed directly to provinceAdapter, so items added to it appear in the
	 * province spinner once the adapter is notified.
	 */
	List provinceList, cityList;
	ArrayAdapter provinceAdapter, cityAdapter;
	Button provinceSelectButton, citySelectButton;
	Spinner provinceSpinner, citySpinner;
	LoadingDialog progressDialog;

	CityLoader regionLoader;

	Context context = this;
	private boolean loadingFlag = false;
	int searchType = 0;
	String branchType="1";
	private TitleBarView titleBar;
	private LinearLayout deviceTypeLayout, bankTypeLayout;
	TextView deviceTextView, bankTextView;
	ImageView deviceImageView, bankImageView;
	EditText branchNameEditText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前页面添加到公共的页面集合中
		Main.activities.add(this);
		// showDialog(0) reaches onCreateDialog, which uses context; that field is already set
		// because field initialisers run before onCreate.
		showDialog(0);
		
		this.setContentView(R.layout.node_search);
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		layout.addView(titleBar.getView());
		titleBar.setLeftButton(R.drawable.titleleftbtn2word,"返回");
		titleBar.setLeftClickListener(new NodeSearchBackClickListener(this));
		titleBar.setRightText(null);
		titleBar.setTitle(getResources().getString(R.string.node_search));

		
		LinearLayout searchLayout = (LinearLayout) findViewById(R.id.nodeSearchLayout);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		float scale = getResources().getDisplayMetrics().density;
		// Margin in pixels is 10dp, or 20dp on displays at least 720px wide, rounded by adding 0.5
		// before truncating. For example, at density 2.0 and width 720 the margin is 40 and the
		// height is (720 - 80) * 3 / 4 = 480.
		int margin = (int) (10 * scale + 0.5f);
		if(width >= 720) {
			margin = (int) (20 * scale + 0.5f);
		}
		// The height is three quarters of the width left after both side margins, so the search
		// area keeps a 4:3 shape against its own content width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (width - margin * 2) * 3 / 4);
		layoutParams.setMargins(margin, margin, margin, margin);
		searchLayout.setLayoutParams(layoutParams);
        searchLayout.requestLayout();
		
		
		provinceSpinner = (Spinner) findViewById(R.id.shengshiSpinner);
		citySpinner = (Spinner) findViewById(R.id.citySpinner);
		
		provinceSelectButton = (Button) findViewById(R.id.shengshi_select_button);
		provinceSelectButton.setOnClickListener(new NodeSearchProvinceClickListener(this));
		citySelectButton = (Button) findViewById(R.id.city_select_button);
		citySelectButton.setOnClickListener(new NodeSearchCityClickListener(this));

		// responseHandler is declared further down, but as a field initialiser it is assigned
		// during construction, so it is not null when the loader receives it here.
		regionLoader = new CityLoader(responseHandler, this);
		regionLoader.load();
		
		provinceList = new ArrayList();
		cityList = new ArrayList();

		provinceAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, provinceList);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setPrompt("请选择所在省市");
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(new NodeSearchProvinceSelectedListener(this));
		
		citySpinner.setOnItemSelectedListener(new NodeSearchCitySelectedListener(this));
		
		
		deviceTypeLayout = (LinearLayout) findViewById(R.id.node_type_device);
		bankTypeLayout = (LinearLayout) findViewById(R.id.node_type_bank);
		deviceImageView = (ImageView) findViewById(R.id.node_image_device);
		deviceTextView = (TextView) findViewById(R.id.node_text_device);
		
		bankTextView = (TextView) findViewById(R.id.node_text_bank);
		bankImageView = (ImageView) findViewById(R.id.node_image_bank);
		deviceTypeLayout.setOnClickListener(new NodeSearchDeviceTypeClickListener(this));
		bankTypeLayout.setOnClickListener(new NodeSearchBankTypeClickListener(this));
		
		branchNameEditText = (EditText) findViewById(R.id.branchNameSearch);
		
		Button searchButton = (Button) findViewById(R.id.searchButton);
		
		// The search button is three quarters of the raw screen width in pixels, with height
		// wrapping its text.
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width * 3/4, LinearLayout.LayoutParams.WRAP_CONTENT);
		searchButton.setLayoutParams(layoutParams2);
		searchButton.requestLayout();
		searchButton.setText(this.getResources().getText(R.string.node_search));
		searchButton.setOnClickListener(new NodeSearchQueryClickListener(this));
		
	}
	// 获取省市名称的回应句柄
	private Handler responseHandler = new NodeSearchProvinceHandler(this);
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// One dialog is built on the first request and reused for every id, and only its message
		// changes. Id 0 gets the province text and id 1 the city text; any other id keeps
		// whichever message was set last.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(context);
			progressDialog.setMessage("正在请求数据，请稍等...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		switch (id) {
		case 0:
			progressDialog.setMessage("正在请求省份数据，请稍等...");
			break;
		case 1:
			progressDialog.setMessage("正在请求城市数据，请稍等...");
			break;
		}
		return progressDialog;
	}
}
