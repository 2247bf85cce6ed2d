/*
 * Opens the shared web view activity on the help page when the activation screen's help icon is
 * tapped. It passes a fixed title and a URL looked up from the config under the key "HCE_HELP" as
 * extras in one bundle.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;

class ActivationHelpClickListener implements android.view.View.OnClickListener
{
    final CloudCardActivationFragment fragment;

    ActivationHelpClickListener(CloudCardActivationFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        Intent mIntent = new Intent(fragment.hostActivity, ComWebviewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("title", "帮助信息");
        mBundle.putString("url", UrlConfig.getSecureUrl("HCE_HELP"));
        mIntent.putExtras(mBundle);
        fragment.hostActivity.startActivity(mIntent);
    }
}
