package cn.com.raldato.mobilebank.per.views;

import android.content.Context;

/***
 * 通用提示框, 同CustomAlertDialog
 * 
 */
public class CustomDialog extends CustomAlertDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class AlertDialogBuilder extends CustomAlertDialog.Builder {

		public AlertDialogBuilder(Context context) {
			super(context);
		}

		@Override
		CustomAlertDialog newDialog() {
			return new CustomDialog(context);
		}

		@Override
		public CustomDialog create() {
			return (CustomDialog) super.create();
		}
	}

	public static class Builder extends AlertDialogBuilder {

		public Builder(Context context) {
			super(context);
		}
	}
}
