/*
 * Positive-button handler for the upload success dialog: it finishes the single-picture activity,
 * then asks the web view of the shared SysClientJsImpl instance to run goResetPage().
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

/**
 * 重置页面对话框监听器
 */
class ResetPageDialogListener implements DialogInterface.OnClickListener {
    
    final UploadSuccessTask task;
    
    ResetPageDialogListener(UploadSuccessTask task) {
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.finish();
        SysClientJsImpl.getInstance().webView.loadUrl("javascript:goResetPage()");
    }
}
