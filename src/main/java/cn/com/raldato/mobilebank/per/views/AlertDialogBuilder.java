package cn.com.raldato.mobilebank.per.views;

import android.content.Context;

/***
 * 提示框构造器, 即CustomDialog2.AlertDialogBuilder
 * 
 */
public class AlertDialogBuilder extends CustomDialog2.AlertDialogBuilder {

	public AlertDialogBuilder(Context context) {
		super(context);
	}
}
