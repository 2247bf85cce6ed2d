/*
 * Encrypts the "data" field of a page JSON with RsaEncryptor and passes the result to the page
 * function named by "callback" in the same JSON. A null json does nothing. A missing key or a
 * failed encryption is logged, and the page gets no call.
 */
package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;

/**加密方法*/
class EncryptCallbackTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;//加密

    EncryptCallbackTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
        if (json != null)
            try {
                JSONObject jsonObject = new JSONObject(json);
                String data = jsonObject.getString("data");
                //得到需要加密的data
                RsaEncryptor rsaEncryptor = RsaEncryptor.getInstance(impl.activity);
                String encrypted = rsaEncryptor.encrypt(data);//加密
                String callback = jsonObject.getString("callback");//得到h5回调的函数名称
                //调用回调函数来回调h5的方法,并传入加密串
                impl.webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(String.valueOf(encrypted)) + ")");
            } catch (Exception exception) {
                Logger2.info("SysClientJsImpl", "Encrypt Data Error!",
                        exception);
                exception.printStackTrace();
            }
    }
}
