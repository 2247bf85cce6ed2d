/*
 * Click listener that closes the more-recommendations screen by finishing its activity.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class RecommendMoreBackListener implements View.OnClickListener {

	final RecommmendMoreActivity activity;

	RecommendMoreBackListener(RecommmendMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
