/*
 * Updates the detail fragment from a result code, and the code's meaning depends on whether
 * fragment.branchService is set. With a service, code 1 binds the bank detail when bankType is "1"
 * and the ATM list otherwise, while codes 2 and 3 show the service's own message. Without a
 * service, code 8 binds the branch detail and other codes show fixed error toasts. The loading
 * dialog is dismissed after every message.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NodeDetailResultHandler extends Handler {
    final NodeItemDetailFragment fragment;

    NodeDetailResultHandler(final NodeItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message msgIn) {
        String bankType;
        if (fragment.branchService != null) {
            String msg = fragment.branchService.getMessage();

            bankType = fragment.bankType;
            if (1 == msgIn.what) {
                if (bankType.equals("1")) {
                    fragment.bindBankDetail();
                } else {
                    fragment.bindAtmList();
                }
            } else {
                if (2 == msgIn.what) {
                    Toast.makeText(fragment.context, msg, Toast.LENGTH_LONG).show();
                    // Code 2 also changes the order button to say booking is not possible right
                    // now; code 3 only shows the toast.
                    fragment.orderButton.setText("当前暂不能预约");
                } else if (3 == msgIn.what) {
                    Toast.makeText(fragment.context, msg, Toast.LENGTH_LONG).show();
                }

            }
        } else {
            if (8 == msgIn.what) {
                fragment.bindBranchDetail();
            } else if (msgIn.what == 2) {
                Toast.makeText(fragment.activity, "暂无数据", Toast.LENGTH_LONG).show();
            } else if (msgIn.what == 3) {
                Toast.makeText(fragment.activity, "加载失败", Toast.LENGTH_LONG).show();
            } else if (msgIn.what == 3) {
                Toast.makeText(fragment.activity, "数据加载失败,远程服务器回复数据错误!", Toast.LENGTH_LONG).show();
            } else if (msgIn.what == 2) {
                Toast.makeText(fragment.activity, "系统通信协议异常", Toast.LENGTH_LONG).show();
            } else if (msgIn.what == 1) {
                Toast.makeText(fragment.activity, "数据解析失败", Toast.LENGTH_LONG).show();
            } else {
                // Codes other than 8, 2, 3 and 1 end up here with a generic loading-error toast.
                Toast.makeText(fragment.context, "载入信息错误", Toast.LENGTH_LONG).show();
            }

        }
        fragment.loadingDialog.dismiss();
    }
}
