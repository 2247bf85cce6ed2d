package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

class ShowPasswdPadRunnable implements Runnable {
	final SysClientJsImpl impl;

	ShowPasswdPadRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		// 密码键盘浮在窗口底部, 每次显示前已从窗口移除
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		impl.windowManager.addView(impl.passwdPadView, lp);
		impl.passwdPadView.setVisibility(View.VISIBLE);
	}
}
