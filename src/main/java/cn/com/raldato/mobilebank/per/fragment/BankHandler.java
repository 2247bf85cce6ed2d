/*
 * Handler tied to the looper of the thread that creates it, turning message codes into actions on
 * the owning BankFragment.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class BankHandler extends Handler {
    final BankFragment bankFragment;

    BankHandler(BankFragment fragment) {
        super();
        bankFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 0 shows a 'view more' toast and code 1 collapses the cards; any other code does
        // nothing.
        switch (msg.what) {
            case 0:
                ToastUtil.showSingleToast(bankFragment.context, "查看更多");
                break;
            case 1:
                bankFragment.collapseCards();
                break;
        }
    }
}
