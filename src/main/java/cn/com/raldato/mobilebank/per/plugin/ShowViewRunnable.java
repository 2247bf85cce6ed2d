/*
 * Makes the SysClientJsImpl keyboard view visible; the view must already be set when this runs.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

class ShowViewRunnable implements Runnable {
	final SysClientJsImpl impl;

	ShowViewRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		impl.keyboardView.setVisibility(View.VISIBLE);
	}
}
