/*
 * Shows the new-account form and hands its values to the confirm page. It builds the title bar and
 * input views, starts a bank list query with a handler made in the constructor, and wires the
 * spinners and buttons to separate listener classes. The view setup has to run before the data and
 * listener setup, since those read the buttons, spinners and context it assigns. goToConfirm packs
 * the entered values into a bundle and opens the confirm page with bankin set to "2".
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.BankQuery;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户添加页
 */
public class QuickpassPayAddActivity extends BaseActivity {

	// 账号输入框
	EditText accNoEdit;

	// 户名输入框
	EditText accNameEdit;

	// 手机号输入框
	EditText mobileNoEdit;

	// 收款银行
	Spinner bankUnionSpinner;

	// 已开发的收款银行
	Spinner bankSpinner;

	// 账户类型
	Spinner accTypeSpinner;

	// 账户类型按钮
	Button accTypeButton;

	// 转前收款银行按钮
	Button preBankButton;

	// 转后收款银行按钮
	Button nextBankButton;

	// 收款银行名称
	List<String> bankNameList;

	// 收款银行代码
	List<String> bankNoList;

	// 账户类型名
	List<String> accTypeList;

	// 保存按钮
	private Button saveButton;

	/**
	 * Built over bankNameList itself, so names added to that list appear once the adapter is told
	 * its data changed.
	 */
	ArrayAdapter<String> bankUnionAdapter;

	// 已开发的收款银行
	ArrayAdapter<String> bankAdapter;

	// 账户类型
	ArrayAdapter<String> accTypeAdapter;

	/**
	 * bankNo and bankType are passed on by goToConfirm as they stand; no method shown in this
	 * class assigns them, so they stay null until something sets them.
	 */
	String bankNo;

	String bankType;

	// 收款银行名称
	String bankName;

	/**
	 * Replaced by a new dialog on every showLoading call.
	 */
	LoadingDialog loadingDialog;

	// 收款银行查询一览
	BankQuery bankQuery;

	LinearLayout nextBankLayout;

	private final String tag = "QuickpassPayAddActivity";

	private TitleBarView titleBarView;

	/**
	 * Set to this activity in initViews; showLoading casts it to Activity, so it must be set
	 * before any showLoading call.
	 */
	Context context = null;

	/**
	 * Takes the session's default account number only when a user is logged in; otherwise it keeps
	 * this start value.
	 */
	private String defaultAcctNo = "";

	private UserSession userSession = null;

	/**
	 * The constructor runs before any lifecycle callback, so the handler already exists when
	 * initListeners passes it to the bank query.
	 */
	public QuickpassPayAddActivity() {
		super();
		handler = new BankListHandler(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.quickpass_payfee_add_confirm;
	}

	/**
	 * Finds the form views and title bar, hides the next-bank row and ends by showing the loading
	 * dialog; context is assigned first because showLoading casts it.
	 */
	@Override
	protected void initViews() {
		context = this;
		// 标题栏
		LinearLayout titleBarLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		titleBarView = new TitleBarView(new WeakReference<>(this));
		titleBarLayout.addView(titleBarView.getLayout());
		titleBarView.setTitle("新增账户");
		titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
		// The title bar back button only finishes this page.
		titleBarView.setLeftButtonAction(new FinishClickListener(this));
		titleBarView.setRightButton(null, null);

		// 账号输入框
		accNoEdit = (EditText) this.findViewById(R.id.accNo);
		// 户名输入框
		accNameEdit = (EditText) this.findViewById(R.id.accName);
		// 手机号输入框
		mobileNoEdit = (EditText) this.findViewById(R.id.mobileNo);
		// 保存按钮
		saveButton = (Button) this.findViewById(R.id.save_acct);

		// 下一步按钮所在布局
		nextBankLayout = (LinearLayout) this.findViewById(R.id.nextBank_layout);

		// 控制其可见性
		nextBankLayout.setVisibility(LinearLayout.GONE);

		// 收款银行
		bankUnionSpinner = (Spinner) this.findViewById(R.id.BankUnionSpinner);
		// 已开发的收款银行
		bankSpinner = (Spinner) this.findViewById(R.id.BankSpinner);
		// 账户类型
		accTypeSpinner = (Spinner) this.findViewById(R.id.AccTypeSpinner);
		accTypeButton = (Button) this.findViewById(R.id.accType);

		// 转前收款银行按钮
		preBankButton = (Button) this.findViewById(R.id.preBank);
		// 转后收款银行按钮
		nextBankButton = (Button) this.findViewById(R.id.nextBank);

		// 显示加载动画
		showLoading("正在请求收款银行，请稍等...");
	}

	@Override
	protected void initData() {
		// Save goes through a validation listener, and each of the other three buttons gets its
		// own forwarding listener bound to this activity.
		saveButton.setOnClickListener(new SubmitValidationListener(this));

		accTypeButton.setOnClickListener(new ClickForwarderOne(this));

		preBankButton.setOnClickListener(new ClickForwarderTwo(this));

		nextBankButton.setOnClickListener(new ClickForwarderThree(this));
	}

	/**
	 * Needs initViews to have run, since it sets an adapter and listeners on the spinners found
	 * there.
	 */
	@Override
	protected void initListeners() {
		// 查收款一览
		userSession = UserSession.getInstance();
		// The default account number is read only for a logged-in user.
		if (userSession.isLoggedIn()) {
			defaultAcctNo = userSession.getLoginBean()
					.getDefaultAcctNo();
		}
		// 收款银行名称
		bankNameList = new ArrayList<String>();
		// 收款银行编号
		bankNoList = new ArrayList<String>();
		// 账户类型
		accTypeList = new ArrayList<String>();

		// The three lists exist before the query starts and before the adapter is built, so both
		// work with the same bankNameList, which starts empty.
		bankQuery = new BankQuery(handler, this);

		bankQuery.query();

		// 收款银行下拉框
		bankUnionAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, bankNameList);
		bankUnionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankUnionSpinner.setPrompt("请选择收款银行");
		bankUnionSpinner.setAdapter(bankUnionAdapter);
		bankUnionSpinner
				.setOnItemSelectedListener(new BankSpinnerSelectListener(this));
		// Only the payee bank spinner gets an adapter here; the other two spinners get only
		// selection listeners.
		bankSpinner.setOnItemSelectedListener(new SubBankSpinnerSelectListener(
				this));
		accTypeSpinner
				.setOnItemSelectedListener(new AccountTypeSelectListener(this));
	}

	// 后退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		// Back finishes the page and reports the key as handled; every other key goes to the
		// default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			r = true;
			finish();
			break;
		default:
			// If we did not handle it, let Activity handle it.
			r = super.onKeyDown(keyCode, event);
			break;
		}
		return r;
	}

	// 银行列表查询处理器
	Handler handler;

	/**
	 * 显示加载动画
	 * 
	 * @param tip
	 *            文字提示
	 */
	public void showLoading(String tip) {
		// Builds a new dialog on each call, bound weakly to the activity field from the base
		// class, and shows it through a runnable passed to runOnUiThread.
		loadingDialog = new LoadingDialog(new WeakReference<>(activity));

		loadingDialog.setTipText(tip);
		((Activity) context).runOnUiThread(new ShowDialogRunnable(this));

	}

	/**
	 * Copies trimmed form text and the bankType, bankNo and bankName fields into the extras;
	 * bankin "2" makes the confirm page show the name and mobile number unmasked.
	 */
	final void goToConfirm() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(QuickpassPayAddActivity.this,
				QuickpassPayAddComfrimActivity.class);
		bundle.putString("bankin", "2");
		// Account number, name and mobile are trimmed here, so the confirm page and its request
		// get them without surrounding spaces.
		bundle.putString("accNo", accNoEdit.getText().toString().trim());
		bundle.putString("bankType", bankType);
		bundle.putString("acctName", accNameEdit.getText().toString().trim());
		bundle.putString("mobileNo", mobileNoEdit.getText().toString().trim());
		bundle.putString("bankNo", bankNo);
		bundle.putString("bankName", bankName);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
