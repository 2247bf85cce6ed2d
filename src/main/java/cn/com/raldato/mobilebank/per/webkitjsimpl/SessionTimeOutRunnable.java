package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SessionTimeOutRunnable implements Runnable, DialogInterface.OnClickListener {
	final MsgClientJsImpl impl;

	SessionTimeOutRunnable(MsgClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(impl.activity).setTitle("系统提示").setMessage("当前会话超时,请重新登录!")
				.setPositiveButton("确定", this).setCancelable(false).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		impl.cleanLoginStatus();
	}
}
