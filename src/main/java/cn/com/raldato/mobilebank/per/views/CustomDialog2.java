package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

/***
 * 通用提示框, 构造器多出资源文字、左右按钮、对齐方式和按钮颜色
 * 
 */
public class CustomDialog2 extends CustomDialog {

	public CustomDialog2(Context context) {
		super(context);
	}

	public static class AlertDialogBuilder extends CustomDialog.AlertDialogBuilder {

		public AlertDialogBuilder(Context context) {
			super(context);
		}

		@Override
		public AlertDialogBuilder setTitle(CharSequence title) {
			super.setTitle(title);
			return this;
		}

		public AlertDialogBuilder setTitle(int title) {
			return setTitle(context.getText(title));
		}

		@Override
		public AlertDialogBuilder setMessage(CharSequence message) {
			super.setMessage(message);
			return this;
		}

		public AlertDialogBuilder setMessage(int message) {
			return setMessage(context.getText(message));
		}

		@Override
		public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			super.setPositiveButton(text, listener);
			return this;
		}

		public AlertDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(text), listener);
		}

		@Override
		public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			super.setNegativeButton(text, listener);
			return this;
		}

		public AlertDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(text), listener);
		}

		public AlertDialogBuilder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(text, listener);
		}

		public AlertDialogBuilder setLeftButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(text, listener);
		}

		public AlertDialogBuilder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(text, listener);
		}

		public AlertDialogBuilder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/***
		 * 按钮文字颜色, 对之后create的提示框生效
		 */
		public AlertDialogBuilder setButtonTextColor(int color) {
			this.buttonTextColor = color;
			return this;
		}

		/***
		 * 内容对齐方式 "LEFT"/"RIGHT", 其余居中; 对最近一次create的提示框也生效
		 */
		public AlertDialogBuilder setGravity(String gravity) {
			if ("LEFT".equalsIgnoreCase(gravity)) {
				this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			} else if ("RIGHT".equalsIgnoreCase(gravity)) {
				this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			} else {
				this.gravity = Gravity.CENTER;
			}
			if (messageView != null) {
				messageView.setGravity(this.gravity);
			}
			return this;
		}

		@Override
		CustomAlertDialog newDialog() {
			return new CustomDialog2(context);
		}

		@Override
		public CustomDialog2 create() {
			return (CustomDialog2) super.create();
		}

		public CustomDialog2 createDialog() {
			return create();
		}

		public CustomDialog2 build() {
			return create();
		}
	}

	/***
	 * 同AlertDialogBuilder, 链式调用时保持Builder类型
	 */
	public static class Builder extends AlertDialogBuilder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public Builder setTitle(int title) {
			super.setTitle(title);
			return this;
		}

		@Override
		public Builder setMessage(CharSequence message) {
			super.setMessage(message);
			return this;
		}

		@Override
		public Builder setMessage(int message) {
			super.setMessage(message);
			return this;
		}

		@Override
		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			super.setPositiveButton(text, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			super.setNegativeButton(text, listener);
			return this;
		}
	}
}
