/*
 * Callback for a signed-card list request from PayDetailActivity that ignores both success and
 * failure, so the reply has no effect on the screen.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class SignCardListNoopCallback extends ResponseCallback<SignCardListVo> {

    private final PayDetailActivity activity;

    SignCardListNoopCallback(PayDetailActivity activity, Class<SignCardListVo> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(SignCardListVo response) {

    }

    @Override
    public void onFailure(String code, String msg) {

    }
}
