/*
 * Relays the result of the DefaultAcctSet request made by DefaultAccountSetter to the caller's
 * callback, passing the response string or the error code and message through unchanged, and does
 * nothing when the callback is null.
 */
package cn.com.raldato.mobilebank.per.login;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

class DefaultAccountResponseHandler extends ResponseCallback<String> {
    final DefaultAccountSetter setter;
    final DefaultAccountSetter.DefaultAccountCallback callback;

    DefaultAccountResponseHandler(DefaultAccountSetter setter, Class clazz, DefaultAccountSetter.DefaultAccountCallback callback) {
        super(clazz);
        this.setter = setter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String resParas) {
        if(callback != null){
            callback.onSuccess(resParas);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        if(callback != null){
            callback.onFailure(code, msg);
        }
    }
}
