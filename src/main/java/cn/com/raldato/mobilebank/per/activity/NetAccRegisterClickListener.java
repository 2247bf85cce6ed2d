/*
 * Dialog button handler that dismisses MainActivity's alertDialog and then opens
 * IDCardLoadActivity with a title and a registration URL.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.config.UrlConfig;

class NetAccRegisterClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NetAccRegisterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.alertDialog.dismiss();
        // The intent is built from the activity's activityContext. Its extras carry a title and
        // the URL that UrlConfig.getSecureUrl returns for the "NetAccRegister" key.
        Intent intent = new Intent(activity.activityContext, IDCardLoadActivity.class);
        Bundle param = new Bundle();
        param.putString("title", "开通直销银行");
        param.putString("url", UrlConfig.getSecureUrl("NetAccRegister"));
        intent.putExtras(param);
        activity.startActivity(intent);
    }
}
