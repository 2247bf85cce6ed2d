/*
 * Collects a new payee account: onCreate builds the title bar, three text fields and the bank,
 * sub-bank and account-type spinners. It shows loading dialog 0 and starts a BankListLoader that
 * reports to AddAcctResultHandler. Selection and click listener classes receive this activity and
 * read or set its package-visible fields. openConfirmActivity packs the trimmed field text and the
 * bankType, bankNo and bankName fields into extras for QuickpassPayAddComfrimActivity. Back
 * returns to the quick-pay action.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.config.BankListLoader;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class QuickpassPayAddActivity extends YTActivity {
	private TitleBarView titleBar;
	Context context = this;
	private Button saveButton;
	private int selectedIndex = 0;
	Button preBankButton,nextBankButton;
	EditText accNoEdit, accNameEdit, mobileNoEdit;
	
	/**
	 * Filled from the session's user info only when logged in; stays empty when not logged in or
	 * when the key is missing.
	 */
	private String defaultAcctNo = "";
	private SessionManager userSession = null;
	/**
	 * Passed to BankListLoader, so loader results arrive as messages on the thread that built this
	 * activity.
	 */
	private Handler handler = new AddAcctResultHandler(this);
	
	Spinner bankUnionSpinner;
	Spinner bankSpinner;
	Spinner accTypeSpinner;
	Button accTypeButton;
	List bankList;
	List bankUnionList;
	List accTypeList;
	ArrayAdapter bankUnionAdapter;
	ArrayAdapter bankAdapter;
	ArrayAdapter accTypeAdapter;
	LinearLayout nextBankLayout;
	
	/**
	 * Read by openConfirmActivity and passed on unchanged, so they go as null until something
	 * assigns them.
	 */
	String bankName;
	String bankType;
	String bankNo;
	//自定义参考内框  
	LoadingDialog loadingDialog;
	//银联数据请求类
	BankListLoader bankListLoader;

	// 跳转到新增帐户确认页面
	static void openConfirmActivity(QuickpassPayAddActivity activity) {
		Intent intent = new Intent(activity, QuickpassPayAddComfrimActivity.class);
		Bundle bundle = new Bundle();
		// Sets bankin to "2", so the confirm screen shows name and mobile number unmasked; only
		// "1" triggers masking there.
		bundle.putString("bankin", "2");
		bundle.putString("accNo", activity.accNoEdit.getText().toString().trim());
		bundle.putString("bankType", activity.bankType);
		bundle.putString("acctName", activity.accNameEdit.getText().toString().trim());
		bundle.putString("mobileNo", activity.mobileNoEdit.getText().toString().trim());
		bundle.putString("bankNo", activity.bankNo);
		bundle.putString("bankName", activity.bankName);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickpass_payfee_add_confirm);
		// Shows dialog 0 with its bank-request message before the bank list load begins.
		showDialog(0);
		Main.activityList.add(this);
		
		// 标题栏
		LinearLayout title = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		View titleBarView = titleBar.getView();		
		title.addView(titleBarView);
		titleBar.setTitle("新增帐户");
		titleBar.setLeftButton(R.drawable.titlebtn2word, "返回");
		titleBar.setLeftButtonListener(new AddAcctBackListener(this));
		titleBar.setRightText(null);
		accNoEdit = (EditText) findViewById(R.id.accNo);
		accNameEdit = (EditText) findViewById(R.id.accName);
		mobileNoEdit = (EditText) findViewById(R.id.mobileNo);		
		saveButton = (Button) findViewById(R.id.save_acct);
		saveButton.setOnClickListener(new SaveAcctClickListener(this));
		
		try {
			userSession = SessionManager.getInstance();
			if (userSession.isLoggedIn()) {
				// getString throws JSONException when the key is absent; the catch leaves
				// defaultAcctNo empty.
				defaultAcctNo = userSession.getUserInfo().getString(
						"DefaultAcctNo");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
//		银联
		nextBankLayout=(LinearLayout)findViewById(R.id.nextBank_layout);
		// The sub-bank row is hidden and takes no space.
		nextBankLayout.setVisibility(View.GONE);
        bankUnionSpinner=(Spinner)findViewById(R.id.BankUnionSpinner);
        bankSpinner=(Spinner)findViewById(R.id.BankSpinner);
        accTypeSpinner=(Spinner)findViewById(R.id.AccTypeSpinner);
		accTypeButton = (Button) findViewById(R.id.accType);
		accTypeButton.setOnClickListener(new AccTypeClickListener(this));
		preBankButton=(Button)findViewById(R.id.preBank);
		preBankButton.setOnClickListener(new PreBankClickListener(this));
		nextBankButton=(Button)findViewById(R.id.nextBank);
		nextBankButton.setOnClickListener(new NextBankClickListener(this));
		bankUnionList=new ArrayList();
        bankList=new ArrayList();
        // The same four labels the confirm screen shows for type codes 01 to 04, in that order.
        accTypeList=new ArrayList(java.util.Arrays.asList("借记卡", "活期一本通", "公司", "信用卡"));
        accTypeAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,accTypeList);
        accTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accTypeSpinner.setAdapter(accTypeAdapter);
        // Starts loading before bankUnionAdapter exists; the adapter wraps this same bankUnionList
        // object rather than a copy, so items added to the list show after notifyDataSetChanged.
        bankListLoader=new BankListLoader(handler, this);
        bankListLoader.load();
        //显示银行
        bankUnionAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,bankUnionList);
        bankUnionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
        //将adapter 添加到spinner中
        bankUnionSpinner.setPrompt("请选择收款银行");
        bankUnionSpinner.setAdapter(bankUnionAdapter);
        bankUnionSpinner.setOnItemSelectedListener(new BankUnionSelectListener(this));
        bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
        accTypeSpinner.setOnItemSelectedListener(new AccTypeSelectListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The platform calls onCreateDialog once per id and caches the result, so each id's text
		// is set the first time that id is shown; all ids share this one dialog object.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setMessage("正在请求数据，请稍等...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}
		
		switch (id) {			
		case 0:
			loadingDialog.setMessage("正在请求收款银行，请稍等...");
			break;
		case 1:
			loadingDialog.setMessage("正在请求下属银行，请稍等...");
			break;
		case 2:
			loadingDialog.setMessage("正在请求数据，请稍等...");
			break;
		
		}
		return loadingDialog;
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		// Back opens the quick-pay action tagged "quickpass_pay" and finishes this screen; every
		// other key keeps default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(
					"cn.com.raldato.mobilebank.per.action.quickpass.pay");
			Bundle bundle = new Bundle();
			bundle.putString("tag","quickpass_pay");
			intent.putExtras(bundle);
			startActivity(intent);
			this.finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
