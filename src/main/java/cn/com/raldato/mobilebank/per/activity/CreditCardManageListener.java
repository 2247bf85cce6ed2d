/*
 * Dialog button handler in PayManageActivity that resets signState to 0 and opens
 * ComWebviewActivity with a title and the credit card management page.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;

class CreditCardManageListener implements DialogInterface.OnClickListener {

    private final PayManageActivity activity;

    CreditCardManageListener(PayManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击信用卡管理
        activity.signState = 0; // 重置签约状态
        Intent intent = new Intent(activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "我的银行卡");
        bundle.putString("url",
                UrlConfig.getSecureUrl("CREDIT_CARD_MANAGE_URL").replace("@APP_VERSION", AppConfig.appVersion));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
