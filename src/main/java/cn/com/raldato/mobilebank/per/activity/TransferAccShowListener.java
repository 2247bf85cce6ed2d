/*
 * When the transfer dialog is shown, centres its window and moves it 400 pixels above centre;
 * TransferAccDismissListener resets this offset to zero.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

class TransferAccShowListener implements DialogInterface.OnShowListener {
    final TransferAccDialog dialog;

    TransferAccShowListener(TransferAccDialog p) {
        dialog = p;
    }

    public void onShow(DialogInterface dialog) {
        //更改窗体属性放的高度~~~
        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // With gravity CENTER the y offset is measured from the middle of the screen, and a
        // negative value moves the window up.
        p.y = -400;
        dialogWindow.setAttributes(p);
    }

}
