/*
 * Click listener that closes the FinanceResultPopup it was given.
 */
package cn.com.raldato.mobilebank.per.views;

import android.view.View;

/**
 * 关闭 弹出层
 *
 */
class DismissClickListener implements View.OnClickListener {
    final FinanceResultPopup popup;

    DismissClickListener(FinanceResultPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
