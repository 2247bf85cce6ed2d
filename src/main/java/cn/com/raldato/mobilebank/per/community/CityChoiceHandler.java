/*
 * Runs on the handler's thread and reacts to the result code posted by the city load thread. Code
 * 1 sorts the loaded city list with the activity's comparator and shows it through a new adapter.
 * Codes 2 and 3 show a long failure toast.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Collections;

import cn.com.raldato.mobilebank.per.choicecity.CommunityCityAdapter;

class CityChoiceHandler extends Handler {

	final CommunityCityChoiceActivity activity;

	CityChoiceHandler(CommunityCityChoiceActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {

			// The list is sorted before it is handed to the adapter, so the cities appear in
			// comparator order.
			Collections.sort(activity.cityList, activity.cityComparator);
			activity.cityAdapter = new CommunityCityAdapter(activity, activity.cityList);
			activity.cityListView.setAdapter(activity.cityAdapter);
		}

		else if (msg.what == 2) {
			Toast.makeText(activity, "加载失败", Toast.LENGTH_LONG).show();
		}

		else if (msg.what == 3) {
			Toast.makeText(activity, "加载失败", Toast.LENGTH_LONG).show();
		}

		else if (msg.what == 3) {
			Toast.makeText(activity, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
		}

		else if (msg.what == 2) {
			Toast.makeText(activity, "系统通信协议异常", Toast.LENGTH_LONG).show();
		}

		else if (msg.what == 1) {
			Toast.makeText(activity, "数据解析失败", Toast.LENGTH_LONG).show();
		}

	}
}
