/*
 * Handles the reply to a payment order sent from PayDetailActivity. Status "1" keeps the loading
 * dialog open and starts payment-status polling. Status "5", or failure code "005", goes to the
 * session timeout screen, and a null reply shows a failure result. Any other status or failure
 * shows an error dialog: the server message followed by a credit-card or debit-card password hint,
 * chosen by whether the selected card's type is "U".
 */
package cn.com.raldato.mobilebank.per.activity;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPOrderPayVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class OrderPayCallback extends ResponseCallback<UPOrderPayVo> {

    private final PayDetailActivity activity;

    OrderPayCallback(PayDetailActivity activity, Class<UPOrderPayVo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UPOrderPayVo response) {
        if (response == null) {
            activity.loadingDialog.dismiss();
            activity.showFailureResult("付款失败");
        } else if ("5".equals(response.getSTATUS())) {
            // session timeout
            activity.loadingDialog.dismiss();
            activity.showSessionTimeout();
        } else if ("1".equals(response.getSTATUS())) {
            // 查询支付状态 定时器
            activity.startPayPolling();
        } else {
            activity.loadingDialog.dismiss();
            // signCard has to be set by the time this runs, because its card type picks the hint.
            if ("U".equals(activity.signCard.getCardType())) {
                activity.showErrorDialog(response.getRespMsg() + activity.getStringRes(R.string.password_error_credit));
            } else {
                activity.showErrorDialog(response.getRespMsg() + activity.getStringRes(R.string.password_error_debit));
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        activity.loadingDialog.dismiss();
        if (TextUtils.equals(code, "005")) {
            activity.showSessionTimeout();
        } else {
            if ("U".equals(activity.signCard.getCardType())) {
                activity.showErrorDialog(msg + activity.getStringRes(R.string.password_error_credit));
            } else {
                activity.showErrorDialog(msg + activity.getStringRes(R.string.password_error_debit));
            }
        }
    }
}
