/*
 * Positive-button handler for the dialog built by ShowMessageDialogTask; it closes the owner
 * activity's loading dialog rather than the dialog that was clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框监听器
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    
    final ShowMessageDialogTask task;
    
    DismissDialogListener(ShowMessageDialogTask task) {
        this.task = task;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.owner.loadingDialog.dismiss();
    }
}
