/*
 * Connects a dialog button to the permission callbacks. Whichever button is clicked, it reports
 * every stored permission as denied under the stored request code. The array reaches the callback
 * as a fixed-size list view of that same array.
 */
package cn.com.raldato.mobilebank.per.easypermissions;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * A click listener that reports the permissions as denied to the callbacks.
 */
final class DeniedPermissionsClickListener implements DialogInterface.OnClickListener {

	final EasyPermissions.PermissionCallbacks callbacks;

	final String[] permissions;

	final int requestCode;

	/**
	 * The arguments come in the order callbacks, code, permissions. The retry listener takes its
	 * permissions before its code.
	 */
	DeniedPermissionsClickListener(EasyPermissions.PermissionCallbacks callbacks, int requestCode, String[] permissions) {
		this.callbacks = callbacks;
		this.requestCode = requestCode;
		this.permissions = permissions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callbacks.onPermissionsDenied(requestCode, Arrays.asList(permissions));
	}
}
