package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class TotalAssetsCloseListener implements View.OnClickListener {
    final TotalAssetsActivity activity;

    TotalAssetsCloseListener(TotalAssetsActivity totalassetsactivity) {
        activity = totalassetsactivity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
