/*
 * Close handler for the fund result page: it runs gotoJJSY() in the web view of the shared
 * SysClientJsImpl instance, then finishes the activity it was created with.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

/**
 * 基金结果页关闭按钮点击监听器实现
 */
class FundCloseClickListener implements View.OnClickListener {
    
    final FundResultPageActivity activity;
    
    FundCloseClickListener(FundResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        SysClientJsImpl.getInstance().webView.loadUrl("javascript:gotoJJSY()");
        this.activity.finish();
    }
}
