/*
 * Response callback that logs the body string on success and does nothing on failure.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.http.ResponseCallback2;
import cn.com.raldato.mobilebank.per.log.Logger2;

class StringCallback2 extends ResponseCallback2<String> {

    final SysClientJsImpl  impl;

    /**
     * responseClass is forwarded unchanged to the ResponseCallback2 constructor.
     */
    StringCallback2(SysClientJsImpl impl, Class responseClass) {
        super(responseClass);
        this.impl = impl;
    }

    @Override
	public void onSuccess80(String responseStr) {
        // The body is logged at info level under a fixed tag.
        Logger2.info("BaseEntity onSuccess---", responseStr.toString());
    }

    @Override
	public void onFailure72(String limitErrorCode, String limitErrorMsg) {
    }

}
