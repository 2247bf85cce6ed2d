/*
 * On dismiss, puts the transfer dialog's window back at the screen centre with zero vertical
 * offset, undoing the upward shift set by TransferAccShowListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

class TransferAccDismissListener implements DialogInterface.OnDismissListener {
    final TransferAccDialog dialog;

    TransferAccDismissListener(TransferAccDialog p) {
        dialog = p;
    }

    public void onDismiss(DialogInterface dialog) {
        //更改窗体属性放的高度~~~
        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.y = 0;
        dialogWindow.setAttributes(p);
    }
}
