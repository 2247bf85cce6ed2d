/*
 * When the back key arrives while confirmDialog exists and is showing, the listener dismisses that
 * dialog and finishes QRCodePayActivity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class QRCodeBackKeyListener implements DialogInterface.OnKeyListener {

	final QRCodePayActivity activity;

	QRCodeBackKeyListener(QRCodePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.confirmDialog != null) {
				if (activity.confirmDialog.isShowing()) {
					activity.confirmDialog.dismiss();
					activity.finish();
				}
			}
		}
		// Returning false leaves the key event unconsumed, so the dialog's own back handling still
		// runs.
		return false;
	}
}
