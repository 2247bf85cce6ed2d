/*
 * Stores the limit-amount reply on PayDetailActivity only when its status is "1"; a null reply or
 * any other status leaves the earlier limitAmount in place, and failures are only logged.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.pay.LimitAmountVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class LimitAmountCallback extends ResponseCallback<LimitAmountVo> {

    private final PayDetailActivity activity;

    LimitAmountCallback(PayDetailActivity activity, Class<LimitAmountVo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LimitAmountVo response) {
        if (response != null && "1".equals(response.getSTATUS())) {
            activity.limitAmount = response;
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("error", msg);
    }
}
