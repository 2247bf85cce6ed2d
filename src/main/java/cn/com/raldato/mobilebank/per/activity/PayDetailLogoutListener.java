package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.session.UserSession;

class PayDetailLogoutListener implements DialogInterface.OnClickListener {

    private final PayDetailActivity activity;

    PayDetailLogoutListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 退出到登录界面
        UserSession.getInstance().reset();
        // The session is reset first, so the login screen starts without user state. finish() then
        // keeps back from returning here.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
