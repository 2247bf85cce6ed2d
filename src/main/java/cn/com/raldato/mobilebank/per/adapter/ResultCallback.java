package cn.com.raldato.mobilebank.per.adapter;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;

/**
 * 广告点击记录的应答，无需处理
 */
class ResultCallback extends ResponseCallback<String> {

	final ChatMessageAdapter adapter;

	ResultCallback(ChatMessageAdapter adapter, Class<String> clazz) {
		super(clazz);
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(String data) {
	}
}
