/*
 * Adds the SysClientJsImpl keyboard view to that object's window manager as a separate window when
 * run.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

class AddOverlayRunnable implements Runnable {
	final SysClientJsImpl impl;

	AddOverlayRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		// The window fills the screen as an application panel that does not take key input focus,
		// with a 32-bit RGBA pixel format.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				LayoutParams.TYPE_APPLICATION_PANEL,
				LayoutParams.FLAG_NOT_FOCUSABLE, 
				PixelFormat.RGBA_8888);
		lp.gravity = Gravity.BOTTOM;
		impl.keyboardWindowManager.addView(impl.keyboardView, lp);
	}
}
