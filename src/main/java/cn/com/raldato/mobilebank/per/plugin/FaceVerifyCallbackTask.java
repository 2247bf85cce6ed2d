/*
 * Logs a face verification result and passes it, quoted as one string, to the page's fixed
 * shipinRenZhengDone function on impl's WebView. A null result arrives as "null".
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.log.Logger2;

import org.json.JSONObject;

/**人脸认证结果回调给h5*/
class FaceVerifyCallbackTask implements Runnable {

    final SysClientJsImpl  impl;
    final String result;

    FaceVerifyCallbackTask(SysClientJsImpl impl, String result) {
        this.impl = impl;
        this.result = result;
    }

    @Override
	public void run() {
        Logger2.info("faceVerficationCallback", "faceVerficationCallback"
                + result);
        impl.webView.loadUrl("javascript:shipinRenZhengDone("
                + JSONObject.quote(String.valueOf(result)) + ")");

    }
}
