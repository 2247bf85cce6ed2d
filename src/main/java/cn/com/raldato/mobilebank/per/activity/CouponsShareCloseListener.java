package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class CouponsShareCloseListener implements View.OnClickListener {

    final CouponsShare activity;

    CouponsShareCloseListener(CouponsShare activity) {
        this.activity = activity;
    }

    /**
     * Close button: finishes the coupon share screen; nothing else runs.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
