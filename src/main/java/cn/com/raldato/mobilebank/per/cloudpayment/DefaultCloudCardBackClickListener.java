/*
 * Back handler for the default cloud card screen: a click pops one entry from the fragment back
 * stack of the DefaultCloudCardFragment's activity.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

/**
 * 返回点击事件
 */
class DefaultCloudCardBackClickListener implements View.OnClickListener {
    final DefaultCloudCardFragment fragment ;

    DefaultCloudCardBackClickListener(DefaultCloudCardFragment fragment) {
        this.fragment = fragment ;
    }
    @Override
    public void onClick(View view) {
        fragment.activity.getSupportFragmentManager().popBackStack();
    }
}
