/*
 * Response handler for the keep-alive transaction that only logs the outcome under the tag "TAG":
 * the error code and message on failure, or the response body on success.
 */
package cn.com.raldato.mobilebank.per.utils;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class KeepAliveCallback extends ResponseCallback<String> {
    final SessionKeepAlive owner;

    KeepAliveCallback(SessionKeepAlive owner, Class<String> cls) {
        super(cls);
        this.owner = owner;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        Logger2.info("TAG", "保活交易发送失败--" + errorCode  + ";" + errorMsg);
    }

    @Override
    public void onSuccess(String responseBody) {
        Logger2.info("TAG", "保活交易发送成功--" + responseBody.toString());
    }
}
