/*
 * Builds a merchant search form with province, city and bank-type spinners and fields for a
 * keyword and a town. onCreate shows a loading dialog, wires the title-bar and button listeners,
 * and starts both a CityLoader, which reports through cityHandler, and a BankTypeLoader. The
 * listener and handler classes receive this activity and work on its package-visible fields. The
 * province and city lists each start with a prompt entry at position 0, so spinner positions are
 * offset by one from the loaded data. refreshCitySpinner rebuilds the city choices for the
 * selected province.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.data.model.BankType;
import cn.com.raldato.mobilebank.per.data.model.City;
import cn.com.raldato.mobilebank.per.data.model.Province;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MobileMerchantSearchActivity extends YTActivity{
	
	Spinner bankTypeSpinner;
	Spinner provinceSpinner;
	Spinner citySpinner;
	Button cityButton;

	List provinceList;
	List cityList;
	
	ArrayAdapter provinceAdapter;
	ArrayAdapter cityAdapter;
	
	EditText keywordEdit;
	EditText townEdit;

	/**
	 * Holds the activity itself and is used when building adapters and the loading dialog.
	 */
	Context activityContext = this;
	
    Dialog loadingDialog;
    /**
     * Set when a located city should be selected on the next refreshCitySpinner call, and cleared
     * once that is done.
     */
    boolean cityPending = false;
	CityLoader cityLoader;

    private Handler cityHandler = new CityLoadHandler(this);
    
    BankType selectedBankType = null;
	
    Handler uiHandler = new MerchantSearchHandler(this);
    
	/**
	 * Suppresses the automatic city dropdown on the first refreshCitySpinner call only.
	 */
	boolean firstLoad = true;
	
	private TitleBarView titleBar;
	
	//根据所选省份重新填充城市列表
	static void refreshCitySpinner(MobileMerchantSearchActivity activity) {
		// The list is cleared and refilled in place, then wrapped in a fresh adapter, so the
		// spinner's first entry is the city placeholder after every refresh.
		activity.cityList.clear();
		activity.cityList.add("请选择所在城市");
		int selectedItemPosition = activity.provinceSpinner.getSelectedItemPosition();
		// Position 0 is the province placeholder, so positions shift by one: picking position 3
		// reads provinces index 2. At position 0, only the city placeholder remains.
		if (selectedItemPosition > 0) {
			Province province = (Province) activity.cityLoader.provinceData.getProvinces()
					.get(selectedItemPosition - 1);
			for (City city : (List<City>) province.getCities()) {
				activity.cityList.add(city.getName());
			}
		}
		activity.cityAdapter = new ArrayAdapter(activity.activityContext,
				android.R.layout.simple_spinner_item, activity.cityList);
		activity.cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(activity.cityAdapter);
		//定位到的城市
		if (activity.cityPending) {
			activity.citySpinner.setSelection(activity.cityLoader.locatedCityIndex + 1);
			activity.cityButton.setText(activity.citySpinner.getSelectedItem().toString());
			activity.cityPending = false;
		}
		//首次加载时不自动弹出城市列表
		if (!activity.firstLoad) {
			activity.citySpinner.performClick();
		} else {
			activity.firstLoad = false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Main.activityList.add(this);
		
		// Dialog id 0 goes to onCreateDialog, which ignores the id and returns the loading dialog.
		showDialog(0);
		setContentView(R.layout.mobile_merchant_search);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		layout.addView(titleBar.getView());
		titleBar.setTitle("手机支付商户");
		titleBar.setRightButtonText((String)null);
		titleBar.setLeftButton(
				R.drawable.titleleftbtn2word, "返回");
		titleBar.setLeftButtonListener(
				new MerchantSearchBackListener(this));
		titleBar.setRightButton(
				R.drawable.titlebtn4word_n, "选择城市");
		titleBar.setRightButtonListener(
				new MerchantSearchCityListener(this));
		
		//商户信息查找
		provinceSpinner = (Spinner) findViewById(R.id.shengshiSpinner);
		citySpinner = (Spinner)findViewById(R.id.citySpinner);
		cityButton = (Button)findViewById(R.id.city_select_button);
		cityButton.setOnClickListener(new CitySelectClickListener(this));
		
		
		// Both lists start empty, and the adapters below wrap these same list objects.
		provinceList = new ArrayList();
		cityList = new ArrayList();
		
		provinceAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, provinceList);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		cityAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, cityList);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		
		
		provinceSpinner.setPrompt("请选择所在省");
		provinceSpinner.setAdapter(provinceAdapter);
		citySpinner.setPrompt("请选择所在城市");
		citySpinner.setAdapter(cityAdapter);
		
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
		 		
		// Province and city data load through CityLoader, which reports back through cityHandler.
		// refreshCitySpinner later reads cityLoader.provinceData and locatedCityIndex.
		cityLoader = new CityLoader(cityHandler, this);
		cityLoader.load();
		
		bankTypeSpinner = (Spinner) findViewById(R.id.banktype_spinner);
		
		// The bank types load separately, through a BankTypeLoader started here alongside the city
		// load.
		new BankTypeLoader(this).start();
		
		Button typeSelectButton = (Button) findViewById(R.id.type_select_button);
		typeSelectButton.setOnClickListener(new TypeSelectClickListener(this));
		
		// The bank-type listener is handed typeSelectButton as well as this activity.
		this.bankTypeSpinner.setOnItemSelectedListener(new BankTypeSelectedListener(this, typeSelectButton));
		
		Button searchButton = (Button)findViewById(R.id.searchButton);
		searchButton.setText("搜索商户");
		searchButton.setOnClickListener(new MerchantSearchClickListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each call creates a new dialog and stores it in loadingDialog, replacing the earlier
		// reference. The user can cancel it.
		loadingDialog = LoadingDialog.create(activityContext);
		LoadingDialog ld = (LoadingDialog)(loadingDialog);
		ld.setMessage("正在加载省市信息，请稍候...");
		ld.setIndeterminate(true);
		ld.setCancelable(true);	
        return loadingDialog;
	}

}
