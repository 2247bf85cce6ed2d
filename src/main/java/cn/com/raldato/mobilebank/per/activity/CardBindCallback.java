/*
 * Handles the signed-card list reply for PayManageActivity and records in signState whether the
 * user has a signed card, 1 for yes and 2 for no. For the SCAN and PAY flags it also opens
 * QRCodePayActivity with the same flag, or shows the no-card dialog; any other flag only updates
 * signState. Status "5" in the reply, or failure code "005", goes to the session timeout screen,
 * and other failures show a toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class CardBindCallback extends ResponseCallback<SignCardListVo> {

    private final PayManageActivity activity;
    private final String flag;

    CardBindCallback(PayManageActivity activity, Class<SignCardListVo> clazz, String flag) {
        super(clazz);
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onSuccess(SignCardListVo response) {
        // The loading dialog is closed before any branch, so it doesn't stay up after a null reply
        // or the early return for status "5".
        if (activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
        if (response != null) {
            if ("5".equals(response.getSTATUS())) {
                activity.showSessionTimeout();
                return;
            }
            // 是否有已签约卡
            if (activity.hasSignedCard(response)) {
                activity.signState = 1;
                if ("SCAN".equals(flag) || "PAY".equals(flag)) {
                    Intent intent = new Intent(activity, QRCodePayActivity.class);
                    intent.putExtra("flag", flag);
                    activity.startActivity(intent);
                }
            } else {
                activity.signState = 2;
                if ("SCAN".equals(flag) || "PAY".equals(flag)) {
                    activity.showNoCardDialog();
                }
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        if (activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
        if (TextUtils.equals(code, "005")) {
            activity.showSessionTimeout();
        } else {
            ToastUtil.showSingleToast(activity, msg);
        }
    }
}
