/*
 * Click handler that closes the advert screen by finishing the OnlineAdvertActivity it was built
 * with.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class AdvertCloseClickListener implements View.OnClickListener {
    final OnlineAdvertActivity activity;

    AdvertCloseClickListener(OnlineAdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
