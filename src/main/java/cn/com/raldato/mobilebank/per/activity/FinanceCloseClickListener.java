/*
 * Close handler for the finance result page: it fetches the shared SysClientJsImpl instance and
 * stores it on the activity. When an instance exists it runs otherFin() in that instance's web
 * view, and it finishes the activity either way.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

/**
 * 理财结果页关闭按钮点击监听器实现
 */
class FinanceCloseClickListener implements View.OnClickListener {
    
    final FinanceResultPageActivity activity;
    
    FinanceCloseClickListener(FinanceResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.jsBridge = SysClientJsImpl.getInstance();
        if (this.activity.jsBridge != null) {
            this.activity.jsBridge.webView.loadUrl("javascript:otherFin()");
        }
        this.activity.finish();
    }
}
