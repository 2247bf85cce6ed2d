/*
 * Dialog button handler that dismisses the dialog stored in the ID card activity's dialog field,
 * which need not be the dialog passed to onClick.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * 身份证对话框关闭监听器
 */
class IdCardDismissListener implements DialogInterface.OnClickListener {
    
    final IDCardLoadActivity activity;
    
    IdCardDismissListener(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dialog.dismiss();
    }
}
