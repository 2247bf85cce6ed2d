/*
 * Click handler on the confirm screen that asks whether to add this account as a QR-code receiving
 * account. Cancel does nothing, and OK submits through AddAccountOkListener.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class AddAccountPromptListener implements View.OnClickListener {
    final QuickpassPayAddComfrimActivity activity;

    AddAccountPromptListener(QuickpassPayAddComfrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The dialog is built on the activity's context, so it belongs to the confirm screen.
        CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(this.activity.context).setTitle("提示").setMessage(
                "您是否确认添加本账户至二维码收款账户");
        builder.setNegativeButton("取消", new AddAccountCancelListener(this));
        builder.setPositiveButton("确定", new AddAccountOkListener(this));
        builder.create().show();
    }
}
