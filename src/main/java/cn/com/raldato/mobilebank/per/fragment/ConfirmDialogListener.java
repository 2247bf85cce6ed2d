/*
 * Positive-button handler for the direct-bank prompt: it dismisses the fragment's networkDialog,
 * then starts IDCardLoadActivity with a "title" string extra naming the direct-bank opening flow.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;

class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

	ConfirmDialogListener(MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// networkDialog is the field that MenuItemClickListener assigned when it created and
		// showed this dialog.
		menuItemClickListener.indexFragment.networkDialog.dismiss();
		Intent intent = new Intent(menuItemClickListener.indexFragment.context, IDCardLoadActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "开通直销银行");
		intent.putExtras(bundle);
		menuItemClickListener.indexFragment.startActivity(intent);
	}
	
	final MenuItemClickListener menuItemClickListener;
}
