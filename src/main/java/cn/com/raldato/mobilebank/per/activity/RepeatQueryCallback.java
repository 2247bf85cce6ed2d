/*
 * Handles each reply of the repeat query for a pending payment. Only a reply with transType
 * "0160000903" is acted on: it stops the poll timer, then opens PayResultActivity with the reply
 * marked SUCCESS when status is "1" and OrgReturnCode is "00", and otherwise falls back to
 * queryPaymentOrder. Replies of any other type leave the timer running, and failures are only
 * logged.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.entitiy.pay.UPRepeatQueryVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class RepeatQueryCallback extends ResponseCallback<UPRepeatQueryVo> {

    private final PayDetailActivity activity;

    RepeatQueryCallback(PayDetailActivity activity, Class<UPRepeatQueryVo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UPRepeatQueryVo response) {
        if (response != null && "0160000903".equals(response.getTransType())) {
            // 关闭定时器
            activity.timerTask.cancel();
            if ("1".equals(response.getSTATUS()) && "00".equals(response.getOrgReturnCode())) {
                activity.loadingDialog.dismiss();
                // 跳转 支付结果页面
                Intent intent = new Intent(activity, PayResultActivity.class);
                response.setMercName(activity.orderDetail.getName());
                response.setComInfoF3(activity.orderDetail.getOrderType());
                intent.putExtra("UPRepeatQuery", response);
                intent.putExtra("flag", "SUCCESS");
                activity.startActivity(intent);
                activity.finish();

            } else {
                // The loading dialog is not closed on this path.
                activity.queryPaymentOrder();
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("MSG", msg + code);
    }
}
