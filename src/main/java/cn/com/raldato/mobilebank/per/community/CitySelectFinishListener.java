/*
 * Finishes the CitySelectActivity passed to the constructor whenever the view carrying this
 * listener is clicked.
 */
package cn.com.raldato.mobilebank.per.community;

import android.view.View;

class CitySelectFinishListener implements View.OnClickListener {
    
    final CitySelectActivity activity;
    
    CitySelectFinishListener(CitySelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
