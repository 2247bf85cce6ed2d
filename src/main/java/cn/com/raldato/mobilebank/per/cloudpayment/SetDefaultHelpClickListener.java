/*
 * Opens the help page in the shared web view activity when tapped on the default-card screen. The
 * title and address travel as the "title" and "url" extras.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;

class SetDefaultHelpClickListener implements View.OnClickListener {
    final setDefaultCardFragment fragment;

    SetDefaultHelpClickListener(
            setDefaultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "帮助信息");
        // The address comes from UrlConfig under the key HCE_HELP, so changing it needs no change
        // to this listener.
        bundle.putString("url", UrlConfig.getSecureUrl("HCE_HELP"));
        intent.putExtras(bundle);
        fragment.activity.startActivity(intent);
    }
}
