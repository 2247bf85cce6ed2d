/*
 * Click handler that closes the total assets activity by finishing it.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class TotalAssetsCloseListener implements View.OnClickListener {
    final TotalAssetsActivity activity;

    TotalAssetsCloseListener(TotalAssetsActivity totalAssetsActivity) {
        activity = totalAssetsActivity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
