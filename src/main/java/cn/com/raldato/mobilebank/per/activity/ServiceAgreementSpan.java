/*
 * Clickable text span on the ID card load screen that opens the read0 agreement page under the
 * WLKH path in ComWebviewActivity. It is drawn in the app's blue, without underline.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;

/**
 * 服务协议点击Span
 */
class ServiceAgreementSpan extends ClickableSpan {
    
    final IDCardLoadActivity activity;
    
    ServiceAgreementSpan(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "服务协议");
        // Same query parameters as the other agreement span: from=KHD, OsType=android and
        // AppConfig.appVersion, appended to the configured server base.
        bundle.putString("url", AppConfig.serverUrl + "appNew/WLKH/read0.jsp"
                + "?from=KHD&OsType=android&APP_VERSION=" + AppConfig.appVersion);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.activity.getResources().getColor(R.color.com_blue));
        // The default ClickableSpan look is underlined; this turns the underline off while keeping
        // the blue link colour.
        ds.setUnderlineText(false);
    }
}
