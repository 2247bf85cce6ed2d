/*
 * Shows the new account for confirmation and sends it to the server. onCreate reads the extras
 * from the add screen and shows the bank name, the account number in groups of four and a label
 * for the type code. It masks name and mobile only when bankin is "1". submitAddAcct, given the
 * activity, builds the request URL, runs ServiceRequest in the calling thread and posts one
 * Message coded 1, 2 or 3 to resultHandler. onCreateDialog supplies the single loading dialog it
 * shows.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.AddAcctParser;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.AccountInfo;
import cn.com.raldato.mobilebank.per.util.DeviceInfoUtil;
import cn.com.raldato.mobilebank.per.util.crypto.DeviceDigest2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QuickpassPayAddComfrimActivity extends YTActivity {
	private TitleBarView titleBar;
	Context context;
	private Button saveButton;
	LoadingDialog loadingDialog;
	/**
	 * Holds the response of the latest submitAddAcct call.
	 */
	AccountInfo addAcctResult;
	private TextView bankNameText,accNoText,accTypeText,accNameText,mobileNoText;
	Handler resultHandler = new AddConfirmResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickpass_payfee_add);
		context = this;
		Main.activityList.add(this);
		
		// 标题栏
		LinearLayout title = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		View titleBarView = titleBar.getView();		
		title.addView(titleBarView);
		titleBar.setTitle("新增帐户确认");
		titleBar.setLeftButton(R.drawable.titlebtn2word, "返回");
		titleBar.setLeftButtonListener(new ConfirmBackListener(this));
		titleBar.setRightText(null);
		bankNameText=(TextView)findViewById(R.id.preBank2);
		accNoText=(TextView)findViewById(R.id.accNo2);
		accTypeText=(TextView)findViewById(R.id.accType2);
		accNameText=(TextView)findViewById(R.id.accName2);
		mobileNoText=(TextView)findViewById(R.id.mobileNo2);
		
		saveButton = (Button) findViewById(R.id.save_comfrim_acct);
		saveButton.setOnClickListener(new ConfirmSaveClickListener(this));
		
		// The extras and the keys read below must be present: getString returns null for a missing
		// key, and the calls on it then throw.
		Bundle bundle=this.getIntent().getExtras();
		bankNameText.setText(bundle.getString("bankName"));
		String acctno = bundle.getString("accNo");
		// The group count is the length divided by 4, rounded up: 10 characters give 3 groups and
		// 8 give 2, while an empty number gives 0 and an empty display.
		int accsize=0;
		if (acctno.length()%4==0) {
			accsize=acctno.length()/4;
		}else{
			accsize=acctno.length()/4+1;
		}
		// 帐号每4位以空格分隔显示
		String newacctno = "";
		// Each group spans four characters and the last ends at the full length: "1234567890"
		// becomes "1234 5678 90".
		for (int i = 0; i < accsize; i++) {
			int avgsise=(i+1)*4;
			if ((i+1)==accsize) {
				avgsise=acctno.length();
			}
			if (i==0) {
				newacctno+=acctno.substring(i,avgsise);							}
			else{
				newacctno+=" "+acctno.substring(i*4,avgsise);			
			}
		}
		
		accNoText.setText(newacctno);
		
		//银行卡类型
		if (bundle.getString("bankType").trim().equals("01")) {
			accTypeText.setText("借记卡");
		}else if (bundle.getString("bankType").trim().equals("02")) {
			accTypeText.setText("活期一本通");
		}else if (bundle.getString("bankType").trim().equals("03")) {
			accTypeText.setText("公司");
		}else if (bundle.getString("bankType").trim().equals("04")) {
			accTypeText.setText("信用卡");
		}else if (bundle.getString("bankType").trim().equals("05")) {
			accTypeText.setText("借记卡");
		}else if (bundle.getString("bankType").trim().equals("06")) {
			accTypeText.setText("信用卡");
		}
		
		// Masks only when bankin is "1"; the add screen sends "2", so its entries show in full.
		if (bundle.getString("bankin").equals("1")) {
			//姓名*号显示
	    	String acctName = bundle.getString("acctName").toString().trim();    
			String repiLic = acctName.substring(0, 1);
			// replaceAll treats the first character as a regex and replaces every occurrence, so
			// "ABA" shows as "*B*"; an empty name makes substring throw.
			String maskedName = acctName.replaceAll(repiLic, "*");
			accNameText.setText(maskedName);
			//手机号掩码中间数字为****
			String strphone = bundle.getString("mobileNo").toString().trim();
			int l = strphone.length();
			int j = l - 3;
			// Numbers longer than 6 keep three characters at each end with exactly four stars
			// between: "13812345678" shows as "138****678". Shorter numbers show unchanged.
			if (strphone.length() > 6) {
				String maskedMobile = strphone.substring(0, 3) + "****" + strphone.substring(j);
				mobileNoText.setText(maskedMobile);
			}else {
				mobileNoText.setText(strphone);
			}
			
			
		}else {
			//姓名、手机号显示
			accNameText.setText(bundle.getString("acctName"));
			mobileNoText.setText(bundle.getString("mobileNo"));
		}
	}
	
	/**
	 * Fills the URL placeholders from the extras; only acctName and bankName are URL-encoded, and
	 * bankName comes from the displayed text rather than the extras.
	 */
	final String buildAddAcctUrl() {
		Bundle bundle=this.getIntent().getExtras();
		
		String url = "";
		try {
			url = UrlConfig.getUrl("PAY_ADD_ACCT_URL");
			url = url.replace("@deviceDigest",
					DeviceDigest2.digest(DeviceInfoUtil
							.getDeviceId(this)))
					.replace("@acctNo",bundle.getString("accNo").toString().trim())
					.replace("@acctType",bundle.getString("bankType").toString().trim())
					.replace("@acctName",URLEncoder.encode(bundle.getString("acctName").toString().trim(), "UTF-8"))
					.replace("@mobileNo", bundle.getString("mobileNo").toString().trim())
					.replace("@bankNo",bundle.getString("bankNo"))
					.replace("@bankName",URLEncoder.encode(bankNameText.getText().toString().trim(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An encoding failure yields an empty URL instead of a partly filled one.
			url = "";
		}
		return url;
	}

	// 提交新增帐户请求，并把结果交给 resultHandler
	static void submitAddAcct(QuickpassPayAddComfrimActivity activity) {
		// Shows the loading dialog, then blocks on the request in whatever thread calls this
		// method.
		activity.showDialog(0);
		Message message = new Message();
		String url = activity.buildAddAcctUrl();
		try {
			activity.addAcctResult = (AccountInfo) new ServiceRequest(url,
					new AddAcctParser()).execute();
			if (activity.addAcctResult != null) {
				if (activity.addAcctResult.isSuccess()) {
					// Code 1 means saved, 2 the server's "无相关数据" reply, and 3 any other failure, a
					// null result or an exception.
					message.what = 1;
				} else if ("无相关数据".equals(activity.addAcctResult.getMessage().trim())) {
					message.what = 2;
				} else {
					message.what = 3;
				}
				// The server message travels under the key "message" for both success and failure.
				Bundle b = new Bundle();
				b.putString("message", activity.addAcctResult.getMessage());
				message.setData(b);
			} else {
				message.what = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		// Every path through the try ends here, so resultHandler gets one message per submit.
		activity.resultHandler.sendMessage(message);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Built on first use and reused for every id with the same text.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setMessage("正在请求数据，请稍等...");
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
		}

		return loadingDialog;
	}
}
