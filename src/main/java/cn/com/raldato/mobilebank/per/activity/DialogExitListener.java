/*
 * Dialog button handler that finishes the owning activity and then dismisses the dialog that fired
 * the click; the which argument is ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

/**
 * 对话框退出按钮点击监听器
 */
class DialogExitListener implements DialogInterface.OnClickListener {
    
    final DialogActivity activity;
    
    DialogExitListener(DialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        dialog.dismiss();
    }
}
