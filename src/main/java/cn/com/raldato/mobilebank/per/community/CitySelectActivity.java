/*
 * Shows a fixed list of city groups under a title bar whose back button runs a finish listener.
 * initViews builds the title, fills the list from loadHotCities through CityListAdapter and makes
 * each row tap show a toast. No data is fetched: both groups are built in code every time
 * initViews runs, and initData and initListeners do nothing.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.CityListAdapter;
import cn.com.raldato.mobilebank.per.model.CityGroup;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CitySelectActivity extends BaseActivity {
	private WeakReference<Context> contextRef;
	private TitleBarView titleBar;
	private ListView cityListView;
	private CityListAdapter cityAdapter;
	private ArrayList<CityGroup> hotCities;

	@Override
	protected int getLayoutId() {
		return R.layout.city_select_layout;
	}

	@Override
	protected void initViews() {
		contextRef = new WeakReference<Context>(this);
		final LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		// The title bar gets the weak reference rather than the activity itself, so the reference
		// has to be created just before this line.
		titleBar = new TitleBarView(contextRef);
		layout.addView(titleBar.inflateTitle());
		titleBar.setTitle(getResources().getString(R.string.community_cityselect_title));
		titleBar.setRightButton(null, null);
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new CitySelectFinishListener(this));
		cityListView = (ListView) findViewById(R.id.hot_city_listview);
		ArrayList<CityGroup> data = loadHotCities();
		cityAdapter = new CityListAdapter(this.getBaseContext(), data);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new HotCityItemClickListener());
	}

	private class HotCityItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The toast text is the adapter item at the tapped position, cast to String, with the
			// position appended: row 2 shows the item text followed by "2".
			Toast.makeText(CitySelectActivity.this.getBaseContext(), (String) cityAdapter.getItem(position) + position, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * Replaces hotCities on each call and returns that same list, holding a group of six cities
	 * followed by a group of three, so the adapter always receives two groups in this order.
	 */
	private ArrayList<CityGroup> loadHotCities() {
		hotCities = new ArrayList<CityGroup>();
		CityGroup hotg = new CityGroup("热门城市");
		hotg.addCity("北京");
		hotg.addCity("广州");
		hotg.addCity("上海");
		hotg.addCity("南京");
		hotg.addCity("深圳");
		hotg.addCity("杭州");

		CityGroup soong = new CityGroup("即将开通城市");
		soong.addCity("合肥");
		soong.addCity("宁波");
		soong.addCity("成都");

		hotCities.add(hotg);
		hotCities.add(soong);

		return hotCities;
	}
}
