package cn.com.raldato.mobilebank.per.webkitjsimpl;

import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import org.json.JSONObject;

class EncryptDataRunnable implements Runnable {
	final SysClientJsImpl impl;
	final String para;

	EncryptDataRunnable(SysClientJsImpl impl, String para) {
		this.impl = impl;
		this.para = para;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(para);
			String data = RsaEncryptor.getInstance(impl.activity).encrypt(json.getString("data"));
			impl.webView.loadUrl("javascript:" + json.getString("callback") + "('" + data + "')");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
