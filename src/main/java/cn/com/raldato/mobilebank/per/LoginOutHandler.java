/*
 * Callback for the logout request. It logs the error code and message on failure, or the parsed
 * BaseEntity on success, and does nothing else.
 */
package cn.com.raldato.mobilebank.per;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class LoginOutHandler extends ResponseCallback<BaseEntity> {
    final BaseActivity activity;

    /**
     * This uses ResponseCallback's one-argument constructor, so no decrypt key is set and the body
     * is mapped into BaseEntity.
     */
    LoginOutHandler(BaseActivity activity, Class<BaseEntity> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        Logger2.info("BaseEntity onFailure---", errorCode + ";" + errorMsg);
    }

    @Override
    public void onSuccess(BaseEntity data) {
        Logger2.info("BaseEntity onSuccess---", data.toString());
    }

}
