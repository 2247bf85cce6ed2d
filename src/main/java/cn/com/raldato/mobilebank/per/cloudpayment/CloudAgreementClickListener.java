/*
 * Opens the cloud-card agreement page in the shared web view activity when tapped. The page title
 * and address travel as intent extras under the keys "title" and "url".
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;

class CloudAgreementClickListener implements View.OnClickListener {
    final SureToApplayCloudCardFragment fragment;

    CloudAgreementClickListener(SureToApplayCloudCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity,
                ComWebviewActivity.class);
        Bundle b = new Bundle();
        b.putString("title", "云卡协议信息");
        // The address comes from UrlConfig under the key HCE_XY_URL instead of being written here,
        // so changing it needs no change to this listener.
        b.putString("url", UrlConfig.getSecureUrl("HCE_XY_URL"));
        intent.putExtras(b);
        fragment.startActivity(intent);
    }
}
