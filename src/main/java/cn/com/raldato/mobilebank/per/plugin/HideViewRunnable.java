/*
 * Hides the shared keyboard view with GONE, so it takes no layout space, and skips the step when
 * the view is null.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

class HideViewRunnable implements Runnable {
	final SysClientJsImpl impl;

	HideViewRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		if (impl.keyboardView != null) {
			impl.keyboardView.setVisibility(View.GONE);
		}
	}
}
