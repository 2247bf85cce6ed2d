/*
 * Dialog button handler that dismisses whichever dialog delivered the click, whatever button was
 * pressed, unlike IdCardDismissListener, which closes the activity's own dialog field.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * 身份证对话框点击消失监听器
 */
class IdCardDialogDismissListener implements DialogInterface.OnClickListener {
    
    final IDCardLoadActivity activity;
    
    IdCardDialogDismissListener(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
