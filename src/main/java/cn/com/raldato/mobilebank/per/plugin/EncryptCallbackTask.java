package cn.com.raldato.mobilebank.per.plugin;

import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;

/**加密方法*/
class EncryptCallbackTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;//加密

    EncryptCallbackTask(SysClientJsImpl sysclientjsimpl, String s) {
        impl = sysclientjsimpl;
        json = s;
    }

    @Override
	public void run() {
        if (json != null)
            try {
                JSONObject jsonobject = new JSONObject(json);
                String s1 = jsonobject.getString("data");
                //得到需要加密的data
                RsaEncryptor rsaencryptor = RsaEncryptor.getInstance(impl.activity);
                String s2 = rsaencryptor.encrypt(s1);//加密
                String s3 = jsonobject.getString("callback");//得到h5回调的函数名称
                //调用回调函数来回调h5的方法,并传入加密串
                impl.webView.loadUrl("javascript:" + s3 + "(" + JSONObject.quote(String.valueOf(s2)) + ")");
            } catch (Exception exception) {
                Logger2.info("SysClientJsImpl", "Encrypt Data Error!",
                        exception);
                exception.printStackTrace();
            }
    }
}
