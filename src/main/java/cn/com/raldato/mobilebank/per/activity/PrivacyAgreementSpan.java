/*
 * Clickable text span on the ID card load screen. Tapping it opens the read1 agreement page in
 * ComWebviewActivity, and it draws its text in the app's blue with no underline.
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
 * 第二份服务协议（read1）点击Span
 */
class PrivacyAgreementSpan extends ClickableSpan {
    
    final IDCardLoadActivity activity;
    
    PrivacyAgreementSpan(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.activity, ComWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "服务协议");
        // The URL is the configured server base plus a fixed path, with from=KHD, OsType=android
        // and the current app version as query parameters; the title extra is fixed.
        bundle.putString("url", AppConfig.serverUrl + "appNew/15/read1.jsp"
                + "?from=KHD&OsType=android&APP_VERSION=" + AppConfig.appVersion);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.activity.getResources().getColor(R.color.com_blue));
        // Turning underline off overrides ClickableSpan's default underlined link style.
        ds.setUnderlineText(false);
    }
}
