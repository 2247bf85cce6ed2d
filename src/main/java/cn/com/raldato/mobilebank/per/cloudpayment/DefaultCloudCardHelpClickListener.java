/*
 * Help handler on the default cloud card screen. It starts ComWebviewActivity from the
 * DefaultCloudCardFragment's activity, with a help title and the address UrlConfig gives for
 * "HCE_HELP".
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;

/**
 * 帮助信息的点击事件
 */
class DefaultCloudCardHelpClickListener implements View.OnClickListener {

    final DefaultCloudCardFragment fragment ;
    DefaultCloudCardHelpClickListener(DefaultCloudCardFragment fragment){
        this.fragment = fragment ;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title","帮助信息");
        // The address is fetched on each click rather than kept in the listener.
        bundle.putString("url", UrlConfig.getSecureUrl("HCE_HELP"));
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
