/*
 * Links a native dialog's confirm button back to JavaScript by answering the stored JS callback
 * once the user confirms.
 */
package com.raldato.tradingcommunity.library.fragment;

import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.SubmitResultDialog;
import com.raldato.tradingcommunity.library.web.JsCallback;

/**
 * 类描述：JS弹窗事件
 */
class DialogConfirmCallback implements SubmitResultDialog.SubmitResultDialogListener {

    final ShowDialogHandler owner;
    final JsCallback callback;

    DialogConfirmCallback(ShowDialogHandler owner,JsCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // Replies with the blank constant, so the JS side learns only that confirm was pressed.
        callback.onCallBack(Constants.BLANK);
    }
}
