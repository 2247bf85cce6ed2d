/*
 * On a click of any dialog button, passes the stored host, permission array and request code
 * unchanged to EasyPermissions.requestPermissions, starting the request over.
 */
package cn.com.raldato.mobilebank.per.easypermissions;

import android.content.DialogInterface;

/**
 * A click listener that requests the permissions again for the host.
 */
final class RetryPermissionsClickListener implements DialogInterface.OnClickListener {

	final Object host;

	final String[] permissions;

	final int requestCode;

	/**
	 * The arguments come in the order host, permissions, code. The denied listener puts the code
	 * before the permissions.
	 */
	RetryPermissionsClickListener(Object host, String[] permissions, int requestCode) {
		this.host = host;
		this.permissions = permissions;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EasyPermissions.requestPermissions(this.host, this.permissions, this.requestCode);
	}


}
