/*
 * Negative-button handler for the direct-bank prompt that MenuItemClickListener builds; it only
 * dismisses the dialog stored in the index fragment's networkDialog field.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {

	CancelDialogListener2(MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		menuItemClickListener.indexFragment.networkDialog.dismiss();
	}
	
	final MenuItemClickListener menuItemClickListener;
}
