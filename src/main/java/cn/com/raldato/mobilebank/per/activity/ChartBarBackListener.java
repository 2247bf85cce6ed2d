/*
 * Click listener that finishes the chart bar activity when the attached view is tapped.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ChartBarBackListener implements View.OnClickListener {

    final ChartBarActivity activity;

    ChartBarBackListener(ChartBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
