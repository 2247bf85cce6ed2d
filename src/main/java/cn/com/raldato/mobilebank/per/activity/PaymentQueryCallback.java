/*
 * Handles the payment-result query for PayDetailActivity. Success needs status "1" and original
 * response code "00": a UPRepeatQueryVo is built from the order details, the reply and the typed
 * amount, then passed with flag SUCCESS to PayResultActivity before this activity finishes. A null
 * reply or any other result shows a failure result, using OrigRespMsg when it is non-empty and
 * RespMsg otherwise. Failure code "005" opens the session timeout screen instead. The loading
 * dialog is closed on each path.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.entitiy.pay.UPPaymentQueryVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPRepeatQueryVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.utils.MoneyUtils;

class PaymentQueryCallback extends ResponseCallback<UPPaymentQueryVo> {

    private final PayDetailActivity activity;

    PaymentQueryCallback(PayDetailActivity activity, Class<UPPaymentQueryVo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UPPaymentQueryVo response) {
        // 关闭 遮罩层
        activity.loadingDialog.dismiss();
        if (response == null) {
            activity.showFailureResult("付款失败");
        } else if ("1".equals(response.getSTATUS()) && "00".equals(response.getOrigRespCode())) {
            UPRepeatQueryVo upRepeatQueryVo = new UPRepeatQueryVo();
            upRepeatQueryVo.setMercName(activity.orderDetail.getName());
            upRepeatQueryVo.setTransSeq(activity.orderDetail.getTxnNo());
            upRepeatQueryVo.setAcctType(response.getF3());
            upRepeatQueryVo.setNoticeTime(response.getNoticeTime());
            // The shown amount may contain grouping commas, which are removed before
            // amountToCents; for example "1,234.50" becomes "1234.50".
            String num = activity.amountEditText.getText().toString().replace(",", "");
            upRepeatQueryVo.setTransAmount(MoneyUtils.amountToCents(num));
            upRepeatQueryVo.setMercName(activity.orderDetail.getName());
            upRepeatQueryVo.setComInfoF3(activity.orderDetail.getOrderType());
            upRepeatQueryVo.setVoucherNum(response.getVoucherNum());
            //跳转至支付结果页面
            Intent intent = new Intent(activity, PayResultActivity.class);
            intent.putExtra("UPRepeatQuery", upRepeatQueryVo);
            intent.putExtra("flag", "SUCCESS");
            activity.startActivity(intent);
            // Finishing after the result screen starts keeps back navigation from returning to the
            // paid order.
            activity.finish();

        } else {
            if (response.getOrigRespMsg() != null && !"".equals(response.getOrigRespMsg())) {
                activity.showFailureResult(response.getOrigRespMsg());
            } else {
                activity.showFailureResult(response.getRespMsg());
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        activity.loadingDialog.dismiss();
        if (TextUtils.equals(code, "005")) {
            activity.showSessionTimeout();
        } else {
            activity.showFailureResult(msg);
        }
    }
}
