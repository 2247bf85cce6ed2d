/*
 * Runnable that shows the given message as a long toast through the owning fragment's context, and
 * does nothing while that context is null.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.widget.Toast;

class CityGeocodeErrorToast implements Runnable {

	final CityGeocodeTask task;

	final String message;

	CityGeocodeErrorToast(CityGeocodeTask cityGeocodeTask, String message) {
		super();
		this.task = cityGeocodeTask;
		this.message = message;
	}

	@Override
	public void run() {
		if (this.task.fragment.context != null) {
			Toast.makeText(this.task.fragment.context, this.message, Toast.LENGTH_LONG).show();
		}
	}
}
