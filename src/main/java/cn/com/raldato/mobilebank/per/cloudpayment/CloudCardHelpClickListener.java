/*
 * On a click, starts ComWebviewActivity from the CloudCardListFragment's activity, passing a help
 * title and the address UrlConfig returns for the "HCE_HELP" key.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;

class CloudCardHelpClickListener implements View.OnClickListener {

    final CloudCardListFragment fragment ;

    CloudCardHelpClickListener(CloudCardListFragment fragment){
        this.fragment = fragment ;
    }

    /**
     * "帮助"的点击事件
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title","帮助信息");
        // The address is looked up on every click rather than stored, so it is whatever
        // UrlConfig.getSecureUrl returns at that moment.
        bundle.putString("url", UrlConfig.getSecureUrl("HCE_HELP"));
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
