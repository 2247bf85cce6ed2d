package cn.com.raldato.mobilebank.per.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

/***
 * 三个按钮的提示框: 确定、取消、以后不再提示. 未设置的按钮不显示
 * 
 */
public class ThreeButtonDialog extends Dialog implements OverlayView {

	private TextView titleView;
	private TextView messageView;

	public ThreeButtonDialog(Context context) {
		super(context, R.style.alert_dialog);
		setContentView(R.layout.three_button_dialog);
		titleView = (TextView) findViewById(R.id.three_btn_dialog_title);
		messageView = (TextView) findViewById(R.id.three_btn_dialog_message);
	}

	@Override
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	@Override
	public void setMessageText(String message) {
		messageView.setText(message);
	}

	@Override
	public void setOkButton(String text, View.OnClickListener listener) {
		setButton(R.id.three_btn_dialog_ok, text, listener);
	}

	@Override
	public void setCancelButton(String text, View.OnClickListener listener) {
		setButton(R.id.three_btn_dialog_cancel, text, listener);
	}

	@Override
	public void setNeverRemindButton(String text, View.OnClickListener listener) {
		setButton(R.id.three_btn_dialog_never, text, listener);
	}

	private void setButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
