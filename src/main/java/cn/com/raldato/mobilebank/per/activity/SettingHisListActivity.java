/*
 * Lists previously used server settings as full addresses and, on a tap, reopens SettingActivity
 * with the chosen index and closes itself. The history is read from the SETTING_HIS_LIST
 * preference: entries are separated by ';' and each entry's fields by '#'. Each entry is shown as
 * AppConfig.httpPrefix, then the first field, ':', the second field, '/' and the third field.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.config.StringUtils;

public class SettingHisListActivity extends ListActivity {
	private SharedPreferences preferences;

	private String[] getHistoryItems() {
		String items[] = {};

		// 从优化历史列表中获取历史列表。
		String strHis = preferences.getString("SETTING_HIS_LIST", "");
		// A missing or empty preference leaves the array empty, so the list shows no rows.
		if (!StringUtils.isEmpty(strHis)) {
			if (strHis.indexOf(";") >= 0) {
				items = strHis.split(";");
			} else {
				items = new String[] { strHis };
			}

			for (int i = 0; i < items.length; i++) {
				String strGroup = items[i];
				String[] group = strGroup.split("#");
				items[i] = AppConfig.httpPrefix + group[0] + ":" + group[1]
						+ "/" + group[2];
			}
		}

		return items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将本activity放到list里，以便以后销毁
		Main.activities.add(this);
		
		preferences = getSharedPreferences(AppConfig.prefsName,
				Context.MODE_PRIVATE);

		// 获取历史列表，并显示。
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getHistoryItems()));
		getListView().setTextFilterEnabled(true);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// Rows keep the order of the stored string, so the position is also the entry's index in
		// SETTING_HIS_LIST.
		bundle.putInt("SelectHisIndex", position);

		intent.putExtras(bundle);

		intent.setClass(SettingHisListActivity.this, SettingActivity.class);
		startActivity(intent);

		finish();
	}
}
