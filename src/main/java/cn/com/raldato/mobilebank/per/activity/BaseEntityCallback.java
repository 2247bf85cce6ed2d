/*
 * Response callback for a BaseEntity request made from the main activity. Both outcomes only write
 * a log line and change no state.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Callback when base entity is received
 */
class BaseEntityCallback extends ResponseCallback<BaseEntity> {

    final MainActivity activity;

    BaseEntityCallback(MainActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger2.info("BaseEntity onFailure---", code + ";" + msg);
    }

    @Override
    public void onSuccess(BaseEntity mobileEntity) {
        // The entity's toString is called without a null check, so a null success result throws
        // here.
        Logger2.info("BaseEntity onSuccess---", mobileEntity.toString());
    }
}
