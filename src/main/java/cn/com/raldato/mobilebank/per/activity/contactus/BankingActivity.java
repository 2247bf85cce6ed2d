/*
 * Appointment request screen. The user enters a name and phone number, picks sex and a morning or
 * afternoon slot, and sends the request from the title bar's right button. submit checks the two
 * text fields, shows the progress dialog with id 0 and hands the values to BankingRequest.
 * showSubmitResult later dismisses that dialog and reports the outcome. Both are static and act on
 * the activity passed in rather than on this.
 */
package cn.com.raldato.mobilebank.per.activity.contactus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

/**
 * 
 * BankingActivity<br/>
 * 我要约行
 * 
 */
public class BankingActivity extends YTActivity {

	private final String className = "activity.banking.BankingActivity";
	/**
	 * Dialog id for the "submitting" progress dialog, shown by submit and built in onCreateDialog.
	 */
	private final int defaultIndex = 0;
	private final int firstIndex = 1;
	private final int secondIndex = 2;

	// View items
	EditText nameEdit = null, telEdit = null;
	RadioButton manRadio = null, amRadio = null;

	// Dialog handlers
	Handler handler = new BankingHandler(this);
	/**
	 * Set on the first showDialog(0) through onCreateDialog; null until then.
	 */
	Dialog progressDialog = null;

	// Context
	final Context context = this;

	static void submit(BankingActivity activity) {
		String name = activity.nameEdit.getText().toString();
		String tel = activity.telEdit.getText().toString();
		// 性别: 1 男, 2 女
		int sex = !activity.manRadio.isChecked() ? 2 : 1;
		// 时段: 1 上午, 2 下午
		int time = !activity.amRadio.isChecked() ? 2 : 1;
		// Collects one message per empty field, joined by a newline. If both are blank, one toast
		// shows the name message, a newline, then the phone message. Whitespace-only input counts
		// as blank.
		StringBuilder builder = new StringBuilder();
		if (name.trim().length() == 0) {
			builder.append(activity.getResources().getText(R.string.name_empty_message));
		}
		if (tel.trim().length() == 0) {
			if (builder.length() > 0) {
				builder.append("\n");
			}
			builder.append(activity.getResources().getText(R.string.tel_empty_message));
		}
		if (builder.length() > 0) {
			Toast.makeText(activity, builder.toString(), Toast.LENGTH_LONG).show();
		} else {
			activity.showDialog(0);
			new BankingRequest(activity).send(name, sex, tel, time);
		}
	}

	static void showSubmitResult(BankingActivity activity, int result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// 1 means success and 2 failure; any other value only closes the dialog.
		switch (result) {
		case 1:
			Toast.makeText(activity, activity.getResources().getText(R.string.banking_submit_success),
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, activity.getResources().getText(R.string.banking_submit_fail),
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Main.activityList.add(this);
		setContentView(R.layout.contactus_banking);

		Bundle bundle = this.getIntent().getExtras();

		// 设置上部标题栏
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView TitleBarView = new TitleBarView(this);
		topLayout.addView(TitleBarView.getView());
		TitleBarView.setTitle(getResources().getString(R.string.i_want_banking));

		try {
			// A null extras bundle throws here and is caught, so the screen still opens; a missing
			// key yields 0.
			TitleBarView.setLeftButton(bundle.getInt("leftButtonResId"), null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		/* 设置返回键单击监听器 */
		TitleBarView.setLeftButtonListener(new BankingBackListener(this));

		TitleBarView.setRightButton(R.drawable.titlebtn4word_n, "发送请求");
		TitleBarView.setRightButtonListener(new BankingSubmitListener(this));

		// 内容区域
		nameEdit = (EditText) findViewById(R.id.bankingYourNameEditText);
		telEdit = (EditText) findViewById(R.id.bankingContactTelEditText);

		manRadio = (RadioButton) findViewById(R.id.rdbtnMan);
		amRadio = (RadioButton) findViewById(R.id.rdbtnAM);

		// These defaults make submit send sex 1 and time slot 1 unless the user changes them.
		manRadio.setChecked(true);

		amRadio.setChecked(true);

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Only id 0 builds a dialog; any other id returns whatever progressDialog already holds.
		switch (id) {
		case defaultIndex: { // 请求提交中...
			progressDialog = LoadingDialog.create(context);
			((LoadingDialog) progressDialog).setMessage(getResources()
					.getText(R.string.banking_submit_processing).toString());
			((LoadingDialog) progressDialog).setIndeterminate(true);
			// Cancellable, so Back can close the wait before the result arrives.
			progressDialog.setCancelable(true);
			break;
		}
		}

		return progressDialog;
	}

}
