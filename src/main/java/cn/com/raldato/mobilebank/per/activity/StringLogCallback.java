/*
 * Response callback for a string request from the main activity. It logs the body on success under
 * a BaseEntity tag and ignores failures entirely, with no log line and no UI change.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * Callback with string shown in log
 */
class StringLogCallback extends ResponseCallback<String> {

    final MainActivity activity;

    StringLogCallback(MainActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        // A null body throws here, because toString is called on it.
        Logger2.info("BaseEntity onSuccess---", s.toString());
    }

    @Override
    public void onFailure(String code, String msg) {
    }
}
