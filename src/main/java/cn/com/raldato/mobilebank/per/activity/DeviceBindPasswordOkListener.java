/*
 * Confirm button listener of the security prompt, reaching the bind activity through its
 * DeviceBindPasswordHandler. It starts ComWebviewActivity from that activity's context, with a
 * bundle holding a title and the URL that UrlConfig.getSecureUrl returns for "ModifyPwd".
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.config.UrlConfig;

/**
 * OK button on the 安全提示 dialog — navigates to ComWebviewActivity.
 */
class DeviceBindPasswordOkListener implements DialogInterface.OnClickListener {

    final DeviceBindPasswordHandler handler;

    DeviceBindPasswordOkListener(DeviceBindPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.activity.context,
                ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "密码修改");
        bundle.putString("url",
                UrlConfig.getSecureUrl("ModifyPwd"));
        intent.putExtras(bundle);
        handler.activity.context.startActivity(intent);
    }
}
