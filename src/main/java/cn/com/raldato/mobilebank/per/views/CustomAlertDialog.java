package cn.com.raldato.mobilebank.per.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

/***
 * 通用提示框: 标题、内容, 左(取消)右(确定)两个按钮
 * 
 */
public class CustomAlertDialog extends Dialog {

	public CustomAlertDialog(Context context) {
		super(context, R.style.alert_dialog);
	}

	/***
	 * 提示框构造器. 左按钮即 negative, 右按钮即 positive; 点击按钮后先回调再关闭提示框
	 */
	public static class Builder {

		Context context;
		CharSequence title;
		CharSequence message;
		CharSequence positiveText;
		CharSequence negativeText;
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;
		boolean cancelable = true;
		int gravity = Gravity.CENTER;
		int buttonTextColor;
		TextView messageView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		CustomAlertDialog newDialog() {
			return new CustomAlertDialog(context);
		}

		public CustomAlertDialog create() {
			final CustomAlertDialog dialog = newDialog();
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog2, null);
			TextView titleView = (TextView) layout.findViewById(R.id.custom_dialog_title);
			titleView.setText(title);
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
			messageView = (TextView) layout.findViewById(R.id.custom_dialog_message);
			messageView.setText(message);
			messageView.setGravity(gravity);
			initButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_left_btn), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			initButton(dialog, (Button) layout.findViewById(R.id.custom_dialog_right_btn), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		private void initButton(final CustomAlertDialog dialog, Button button, CharSequence text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			if (buttonTextColor != 0) {
				button.setTextColor(buttonTextColor);
			}
			button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
					if (listener != null) {
						listener.onClick(dialog, which);
					}
					dialog.dismiss();
				}
			});
		}
	}

}
