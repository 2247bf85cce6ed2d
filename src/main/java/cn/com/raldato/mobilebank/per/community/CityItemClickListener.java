/*
 * Item click listener for the city list. It reads the tapped city's name and code from the adapter
 * and then either returns them to the calling page or opens the community list for that city.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.raldato.mobilebank.per.choicecity.CityInfo;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CommunityCityChoiceActivity activity;

	CityItemClickListener(CommunityCityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String city = ((CityInfo) activity.cityAdapter.getItem(position)).getName();
		final String cityCode = ((CityInfo) activity.cityAdapter.getItem(position)).getCode();
		// Name and code are joined with a bar; for example, a city named A with code 01 gives
		// A|01.
		String cityInfo = city + "|" + cityCode;
		// Opened by a page (SysClientJs.choiceCity): the choice goes back to the page.
		if (activity.getIntent().hasExtra("currCityCode")) {
			cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl.getInstance().setCityCode(cityInfo);
			activity.finish();
			return;
		}

		// Otherwise opens the community list, passing the activity's stored longitude, latitude,
		// search scope and the chosen city's code and name.
		Intent i = new Intent(activity.context, CommunityListActivity.class);

		Bundle bundle = new Bundle();
		bundle.putDouble("locatX", activity.longitude);
		bundle.putDouble("locatY", activity.latitude);
		bundle.putInt("SearchScope", activity.searchScope);
		bundle.putString("CityId", cityCode);
		bundle.putString("CityName", city);

		i.putExtras(bundle);

		activity.startActivity(i);
	}

}
