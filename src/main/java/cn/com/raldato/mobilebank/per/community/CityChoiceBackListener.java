/*
 * Click listener that closes the city-choice screen by finishing its activity when the attached
 * view is tapped.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class CityChoiceBackListener implements View.OnClickListener {

	final CommunityCityChoiceActivity activity;

	CityChoiceBackListener(CommunityCityChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
