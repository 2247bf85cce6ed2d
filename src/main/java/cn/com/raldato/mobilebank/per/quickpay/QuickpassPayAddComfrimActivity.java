/*
 * Shows the entered account details for a final check and submits them. initListeners reads the
 * extras from the calling page, writes the account number in groups of four, turns the type code
 * into a label and, when bankin is "1", masks the holder name and mobile number. Save is wired to
 * a separate prompt listener, and submitAccount shows a loading dialog and runs the request task
 * on a new thread. buildRequestUrl fills the request URL from the same extras and from the
 * displayed bank name.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xml.ResultHandler;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.model.SimpleResponse;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * 确认页
 */
public class QuickpassPayAddComfrimActivity extends BaseActivity {

	// 已认证收款银行
	private TextView preBankText;

	// 账户输入框
	private TextView accNoText;

	// 账户类型
	private TextView accTypeText;

	// 户名输入框
	private TextView accNameText;

	// 手机号
	private TextView mobileNoText;

	// 保存按钮
	private Button saveButton;

	/**
	 * Set to this activity in initViews and cast to Activity by showLoading.
	 */
	Context context;

	// 监听器
	public Handler handler = new QuickpassPayAddHandler(this);

	SimpleResponse response;

	private TitleBarView titleBarView;

	/**
	 * Replaced on each showLoading call.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.quickpass_payfee_add;
	}

	// 初始化界面
	@Override
	protected void initViews() {
		context = this;
		// 标题栏
		LinearLayout titleBarLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		titleBarView = new TitleBarView(new WeakReference<>(this));
		titleBarLayout.addView(titleBarView.getLayout());
		titleBarView.setTitle("新增账户确认");
		titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
		// The title bar back button is handled by a separate listener bound to this page.
		titleBarView.setLeftButtonAction(new AddComfirmFinishListener(this));
		titleBarView.setRightButton(null, null);

		// 已认证收款银行
		preBankText = (TextView) this.findViewById(R.id.preBank2);
		// 账户输入框
		accNoText = (TextView) this.findViewById(R.id.accNo2);
		// 账户类型
		accTypeText = (TextView) this.findViewById(R.id.accType2);
		// 户名输入框
		accNameText = (TextView) this.findViewById(R.id.accName2);
		// 手机号
		mobileNoText = (TextView) this.findViewById(R.id.mobileNo2);
		saveButton = (Button) this.findViewById(R.id.save_comfrim_acct);
		saveButton = (Button) this.findViewById(R.id.save_comfrim_acct);
	}

	@Override
	protected void initData() {
		// Save is wired to a separate listener that receives this page.
		saveButton.setOnClickListener(new AddAccountPromptListener(this));
	}

	/**
	 * Fills the labels from the intent extras, so initViews must have found them first; accNo,
	 * bankType and bankin must be present because their values are used directly.
	 */
	@Override
	protected void initListeners() {
		// 从上期填写页面接收所填写的内容
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// 设置参数值
		preBankText.setText(bundle.getString("bankName"));

		// Number of four-digit groups, rounded up: a 10-digit number gives 10 / 4 + 1 = 3 groups,
		// an 8-digit one gives 2, and an empty one gives 0, which leaves the text empty.
		int split = 0;
		if (bundle.getString("accNo").length() % 4 == 0) {
			split = bundle.getString("accNo").length() / 4;
		} else {
			split = bundle.getString("accNo").length() / 4 + 1;
		}

		// 账号每四位一组，以空格分隔
		String stResult = "";
		for (int i = 0; i < split; i++) {
			int end = (i + 1) * 4;
			// The last group runs to the end of the string and may be shorter than four: for 10
			// digits the groups are 0-4, 4-8 and 8-10, giving "1234 5678 90".
			if (i + 1 == split) {
				end = bundle.getString("accNo").length();
			}

			// The first group gets no leading space and later groups start at i * 4; when i is 0,
			// substring(i, end) is the same as substring(0, end).
			if (i == 0) {
				stResult = stResult
						+ bundle.getString("accNo").substring(i, end);
			} else {
				stResult = stResult
						+ " "
						+ bundle.getString("accNo").substring(i * 4,
								end);
			}

		}

		accNoText.setText(stResult);

		// Codes 01 to 06 map to a label (01 and 05 both show as debit card, 04 and 06 both as
		// credit card); any other code leaves the label as it was.
		if (bundle.getString("bankType").trim().equals("01")) {
			accTypeText.setText("借记卡");
		} else if (bundle.getString("bankType").trim().equals("02")) {
			accTypeText.setText("活期一本通");
		} else if (bundle.getString("bankType").trim().equals("03")) {
			accTypeText.setText("公司");
		} else if (bundle.getString("bankType").trim().equals("04")) {
			accTypeText.setText("信用卡");
		} else if (bundle.getString("bankType").trim().equals("05")) {
			accTypeText.setText("借记卡");
		} else if (bundle.getString("bankType").trim().equals("06")) {
			accTypeText.setText("信用卡");

		}

		// bankin is "1" when the account list page opens this page and "2" when the add form does;
		// only the first case is masked.
		if (bundle.getString("bankin").equals("1")) {
			String accName = bundle.getString("acctName").toString().trim();
			// Matches of the first character are replaced with "*", so "AB" shows as "*B"; the
			// name must not be empty, or substring(0, 1) fails.
			String firstWord = accName.substring(0, 1);
			accNameText.setText(accName.replaceAll(firstWord, "*"));
			String mobileNo = bundle.getString("mobileNo").toString().trim();
			// A number longer than six characters keeps its first three and last three with four
			// stars between: "12345678901" gives len 8 and "123****901". Six characters or fewer
			// are shown in full.
			int len = mobileNo.length() - 3;
			if (mobileNo.length() > 6) {
				mobileNo = mobileNo.substring(0, 3) + "****"
						+ mobileNo.substring(len);

				mobileNoText.setText(mobileNo);
			} else {
				mobileNoText.setText(mobileNo);
			}

		} else {

			// Values from the add form are shown as entered.
			accNameText.setText(bundle.getString("acctName"));

			mobileNoText.setText(bundle.getString("mobileNo"));

		}
	}

	// 显示加载动画并发起请求
	final void submitAccount() {

		// The dialog is set up before the request thread starts; the request work runs on that
		// separate thread, not the UI thread.
		showLoading();
		// 请求数据
		new Thread(new QuickpassPayAddRequestTask(this)).start();
	}

	// 显示加载动画
	protected void showLoading() {
		// 实例化loading类
		loadingDialog = new LoadingDialog(new WeakReference<>(activity));

		// The dialog is displayed by a runnable passed to runOnUiThread, so it appears on the UI
		// thread.
		loadingDialog.setTipText("正在加载数据...");

		// 显示
		((Activity) context).runOnUiThread(new ShowAddDialogRunnable(this));

	}

	/**
	 * ResultHandler here is the one imported from the xml package, not the same-named handler in
	 * this package; each call returns a new parser for the save request.
	 */
	public BaseHandler createRequest() {
		return new ResultHandler();
	}

	/**
	 * 构建请求地址
	 * 
	 * @return 设定指定参数的请求地址
	 */
	final String buildRequestUrl() {
		// Reads the same extras as initListeners, but takes the bank name from preBankText, which
		// initListeners filled from the bankName extra, so initListeners must have run first.
		Bundle bundle = getIntent().getExtras();

		String request = "";

		// String.replace swaps every occurrence of each placeholder in the configured URL; the
		// device id is encrypted before it is inserted.
		try {
			// 提交保存帐户请求
			request = UrlConfig.getUrl("PAY_ADD_ACCT_URL").replace(
					"@deviceDigest",
					AesCipher.encrypt(ScreenUtils.getDeviceId(this)));

			request = request.replace("@acctNo", bundle.getString("accNo")
					.toString().trim());
			request = request.replace("@acctType",
					bundle.getString("bankType").toString().trim());
			// Only the name and the bank name are URL-encoded as UTF-8; the account number, type
			// and mobile go in trimmed but not encoded, and the bank code goes in exactly as
			// passed.
			request = request
					.replace("@acctName", URLEncoder.encode(bundle.getString(
							"acctName").toString().trim(), "UTF-8"));
			request = request.replace("@mobileNo", bundle.getString("mobileNo")
					.toString().trim());
			request = request.replace("@bankNo", bundle.getString("bankNo"));
			request = request.replace("@bankName", URLEncoder.encode(
					preBankText.getText().toString().trim(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform has to support UTF-8, so this branch is not expected to run; if
			// it did, the URL built so far would be returned.
			e.printStackTrace();
		}

		return (request);
	}

}
