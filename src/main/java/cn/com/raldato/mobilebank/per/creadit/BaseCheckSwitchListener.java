/*
 * Dialog button handler for the base activity: it unchecks the history tab and checks the search
 * tab, which moves the selection back to search.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.DialogInterface;

class BaseCheckSwitchListener implements DialogInterface.OnClickListener {

	final InteGralMallBaseActivity activity;
	
	BaseCheckSwitchListener(InteGralMallBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.historyTab.setChecked(false);
		activity.searchTab.setChecked(true);
	}	
}
