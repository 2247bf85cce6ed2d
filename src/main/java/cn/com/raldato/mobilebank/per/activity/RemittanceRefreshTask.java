/*
 * Posted task that plays the remittance page's success sound when it runs.
 */
package cn.com.raldato.mobilebank.per.activity;

class RemittanceRefreshTask implements Runnable {
	final RemittancePageActivity activity;
	RemittanceRefreshTask(RemittancePageActivity a) { activity = a; }
	@Override
	public void run() {
		activity.playSuccessSound();
	}
}
