/*
 * A dialog button handler that opens the system location settings from the community fragment's
 * activity; it does not check which button was pressed.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class GpsSettingsDialogListener implements DialogInterface.OnClickListener {
	final FoundCommunityFragment fragment;

	GpsSettingsDialogListener(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MBApplication.openLocationSettings(fragment.activity);
	}
	
}
