/*
 * Pops the top support fragment back stack entry of impl.activity.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.support.v4.app.FragmentActivity;

class PopBackStackRunnable implements Runnable {
	final SysClientJsImpl impl;

	PopBackStackRunnable(SysClientJsImpl impl) {
		this.impl = impl;
	}

	@Override
	public void run() {
		// If the activity is not a FragmentActivity, the cast throws a ClassCastException, which
		// is printed and ignored.
		try {
			((FragmentActivity) impl.activity).getSupportFragmentManager().popBackStack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
