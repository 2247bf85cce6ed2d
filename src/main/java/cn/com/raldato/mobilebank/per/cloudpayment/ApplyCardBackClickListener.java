/*
 * Handles a back click on the apply-cloud-card screen by popping the top entry off the fragment
 * back stack of the ApplyCloudCardFragment's activity.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

/**
 * 申请云卡页面的返回点击事件
 *
 */
class ApplyCardBackClickListener implements View.OnClickListener {

    final ApplyCloudCardFragment fragment;

    ApplyCardBackClickListener(ApplyCloudCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.getSupportFragmentManager().popBackStack();
    }
}
