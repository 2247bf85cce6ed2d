package cn.com.raldato.mobilebank.per.easypermissions;

import android.content.DialogInterface;

/**
 * A click listener that dismisses the shared permissions dialog.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Acts on the shared static dialog, not the argument; does nothing when it is null.
		if (EasyPermissions.dialog != null) {
			EasyPermissions.dialog.dismiss();

		}
	}
}
