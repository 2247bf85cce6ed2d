/*
 * Single click handler for ShareDialog. OK passes the amount and note text to the callback, cancel
 * calls onCancel, and both then dismiss. The four preset buttons fill the amount field.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class ShareDialogClickListener implements android.view.View.OnClickListener {

	final ShareDialog dialog;

    ShareDialogClickListener(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        if(view.getId() == R.id.ok_btn)
        {
            dialog.callback.onConfirm(String.valueOf(dialog.moneyEdit.getText().toString()), String.valueOf(dialog.introEdit.getText().toString()));
            dialog.dismiss();
        }
        if(view.getId() == R.id.cancel_btn)
        {
            dialog.callback.onCancel();
            dialog.dismiss();
        }
        // Setting the text fires MoneyTextWatcher; the presets from 100 to 1000 all stay under its
        // 50000 warning.
        if(view.getId() == R.id.money_btn2)
            dialog.moneyEdit.setText("100");
        if(view.getId() == R.id.money_btn3)
            dialog.moneyEdit.setText("200");
        if(view.getId() == R.id.money_btn4)
            dialog.moneyEdit.setText("500");
        if(view.getId() == R.id.money_btn5)
            dialog.moneyEdit.setText("1000");
    }
}
