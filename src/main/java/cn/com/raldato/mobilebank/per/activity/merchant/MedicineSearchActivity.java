/*
 * Lets the user pick a city and a district, then opens either the full medicine list or an area
 * search. A CityLoader built with this activity's handler does the loading, and the handler reacts
 * to "start" and "stop" messages. On "stop" it copies the loader's city names and district Chinese
 * names into the two spinner adapters in list order, so a spinner position also indexes the
 * loader's lists. Choosing a city asks the loader for its districts. The isLoading flag, set and
 * cleared by the progress dialog helpers, makes the two select buttons ignore taps during a load.
 */
package cn.com.raldato.mobilebank.per.activity.merchant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.common.CityLoader;
import cn.com.raldato.mobilebank.per.data.model.BusinessInfo;
import cn.com.raldato.mobilebank.per.views.ProgressDialog2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class MedicineSearchActivity extends YTActivity {
	Context context = this;
	/**
	 * Adapters hold only display strings; the BusinessInfo objects behind them stay in
	 * dataLoader's lists and are reached by position.
	 */
	ArrayAdapter cityAdapter;
	ArrayAdapter districtAdapter;
	List cityList;
	List districtList;
	Dialog dialog;
	Button districtButton;
	Button cityButton;
	Spinner citySpinner;
	Spinner districtnSpinner;
	CityLoader dataLoader;
    private ProgressDialog2 progressDialog = null;
    /**
     * True from showProgressDialog until closeProgressDialog; the city and district buttons do
     * nothing while it is set.
     */
    private boolean isLoading = false;
    private TitleBarView titleBar;
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// msg.obj must be non-null, since equals is called on it; values other than "start"
			// and "stop" are ignored.
			if (msg.obj.equals("start"))
				showProgressDialog("数据加载中");
			else if (msg.obj.equals("stop"))
			{
				// Data is copied only when at least one city came back; otherwise a toast reports
				// that nothing matched, and the dialog closes either way.
				if (dataLoader.getCityList() != null
						&& dataLoader.getCityList().size() > 0)
				{


					// Clearing first keeps adapter positions equal to indexes in getCityList,
					// which the button and spinner handlers rely on.
					cityAdapter.clear();
					for (int i = 0; i < dataLoader.getCityList().size(); i++)
					{
						
						cityAdapter.add(((BusinessInfo) dataLoader.getCityList().get(i)).getName());
					}
					cityAdapter.notifyDataSetChanged();
					districtAdapter.clear();
					// Districts are listed by Chinese name in getDistrictList order, so the search
					// button can index that list with the spinner's item id.
					for (Object district : dataLoader.getDistrictList())
						districtAdapter.add(((BusinessInfo) district).getNameCn());
				}

				else
				{
					showAlert("没有符合条件的数据");
				}
				MedicineSearchActivity.this.closeProgressDialog();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_search);
		Main.activities.add(this);
		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.getView());

	    titleBar.setLeftButtonText((String) null);
        titleBar.setRightButtonText((String) null);
        titleBar.setTitle(this.getResources().getString(R.string.sales_medicine_search));
        // The handler was created on the main thread, so messages from the loader run there and
        // may touch the adapters.
        this.dataLoader = new CityLoader(this.handler, this);
		this.dataLoader.getCityList();

  
		cityButton = (Button) this.findViewById(R.id.city_select_button);
		cityButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				if (!isLoading)
				{
					// Asks the loader for areas with an empty code, unlike the district button,
					// which passes the chosen city's code.
					dataLoader.loadAreas("");
					
				}
			}
		});


		
		districtButton = (Button) this.findViewById(R.id.quxian_select_button);
		districtButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{

				if (!isLoading)
				{
					// No selection counts as an empty city and only shows a toast.
					String city = citySpinner.getSelectedItem() == null ? "" : citySpinner.getSelectedItem().toString();
					
					if (city.equals(""))
					{
						showAlert("请选择城市");
					}
					else
					{
						// ArrayAdapter item ids equal positions, so the id indexes the loader's
						// city list.
						BusinessInfo cityInfo = (BusinessInfo) dataLoader
								.getCityList().get(
										(int) citySpinner
												.getSelectedItemId());

						dataLoader.loadAreas(cityInfo.getCode());
					}
				}
			}
		});
		Button searchButton = (Button) this.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(new View.OnClickListener(){

		
			public void onClick(View v) {
				
				String quxian = districtnSpinner.getSelectedItem() == null ? "" : districtnSpinner.getSelectedItem().toString();
				if (quxian.equals(""))
				{
					showAlert("请选择所在区县");
				}
				else
				{
					BusinessInfo districtInfo = (BusinessInfo) dataLoader
							.getDistrictList().get(
									(int) districtnSpinner
											.getSelectedItemId());
					// "qb" opens the full list with empty extras, an empty code does nothing, and
					// any other code opens the area search list.
					if (districtInfo.getCode().equals("qb"))
					{
						Intent intent = new Intent(
								"cn.com.raldato.mobilebank.per.action.medicinelisti.all");
						Bundle extras = new Bundle();
						intent.putExtras(extras);
						MedicineSearchActivity.this.startActivity(intent);
						
					}
					else
					{
						if (districtInfo.getCode().equals(""))
						{
						}
						else
						{
							Intent intent = new Intent(
									"cn.com.raldato.mobilebank.per.action.medicinesearchi.list");
							Bundle extras = new Bundle();
							// FST_AREA carries the chosen city's code, and the district code goes
							// out as secAreaNameEn.
							extras.putString("FST_AREA", ((BusinessInfo) dataLoader.getCityList().get(citySpinner.getSelectedItemPosition())).getCode());
							// The business type is fixed at 7, which MedicineSearchListActivity
							// sends as "7".
							extras.putInt("businessType", 7);
							extras.putString("secAreaNameCn", districtInfo.getNameCn());
							extras.putString("secAreaNameEn", districtInfo.getCode());	
							intent.putExtras(extras);
							MedicineSearchActivity.this.startActivity(intent);
						}
					}
				}
		
				
			}
       });
		// The listeners above run only on later taps, after these adapters exist.
		cityList = new ArrayList<BusinessInfo>();
		districtList = new ArrayList<BusinessInfo>();

		cityAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
				cityList);
		cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, districtList);
		districtAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner = (Spinner) this
				.findViewById(R.id.citySpinner);
		citySpinner.setPrompt("请选择所在城市");
		citySpinner.setAdapter(cityAdapter);

		districtnSpinner = (Spinner) this.findViewById(R.id.quxianSpinner);
		districtnSpinner.setAdapter(districtAdapter);
		districtnSpinner.setPrompt("请选择所在区县");

		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Choosing a city reloads the districts for that city's code.
				BusinessInfo cityInfo = (BusinessInfo) dataLoader
						.getCityList().get(position);
				dataLoader.loadAreas(cityInfo.getCode());
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		districtnSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
	}



	

	/**
	 * Creates the dialog once and reuses it, and marks loading so repeat taps are ignored.
	 */
	void showProgressDialog(String message) {
		isLoading = true;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog2(this);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Clears isLoading even if no dialog was ever created.
	 */
	void closeProgressDialog() {
		isLoading = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	void showAlert(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
