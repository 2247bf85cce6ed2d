/*
 * Receives the CodeVo response during the login signing check. A STATUS of "1" passes the CodeVo
 * to verifySignCodes. Any other status, or a request failure, dismisses the loading indicator and
 * shows the message as a long toast.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.verifi.CodeVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;

class CodeVoCallback extends ResponseCallback<CodeVo>{

	final LoginActivity activity;
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	CodeVoCallback(LoginActivity loginActivity, Class clazz)
	{
		super(clazz);
		this.activity = loginActivity;
	}
	
	@Override
	public void onFailure(String code, String message) {
		Logger2.info("CodeVo onFailure---", code + ";" + message);
		activity.dismissLoading();
		activity.showLongToast(message);
	}

	@Override
	public void onSuccess(CodeVo codeVo) {
		Logger2.info("CodeVo onSuccess---", codeVo.toString());
		if (codeVo.getSTATUS().equals("1")) {
			// The loading indicator is left showing on this branch; only the other two paths
			// dismiss it here.
			activity.verifySignCodes(codeVo);
		} else {
			Toast.makeText(activity.context, codeVo.getMSG(), Toast.LENGTH_LONG)
					.show();
			activity.dismissLoading();
		}
	}
}
