package cn.com.raldato.mobilebank.per.http;

/**
 * ResponseCallback 的另一版本名称：onSuccess80 即 onSuccess，onFailure72 即 onFailure
 */
public abstract class ResponseCallback2<T> extends ResponseCallback<T> {

	public ResponseCallback2(Class<T> type) {
		super(type);
	}

	public abstract void onSuccess80(T data);

	public abstract void onFailure72(String code, String msg);

	@Override
	public void onSuccess(T data) {
		onSuccess80(data);
	}

	@Override
	public void onFailure(String code, String msg) {
		onFailure72(code, msg);
	}
}
