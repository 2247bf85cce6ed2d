/*
 * Listens for an account label sent as audio, looks that account up on the server and opens a
 * transfer page pre-filled with the payee. The audio service is started in onStart and onResume
 * and stopped in onStop. Each received payload goes to onRecv, which runs the lookup
 * synchronously. If nobody is logged in, onRecv posts PaymentStartRunnable; otherwise it launches
 * the common web view with a transfer URL. The outcome is sent to SelectResultHandler as 1 for
 * success, 2 for "no related data" and 3 for any other failure.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.AcctQueryParser;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.AcctInfo;
import cn.com.raldato.mobilebank.per.data.model.AcctQueryResponse;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import com.xququ.OfflineSDK.XQuquerService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QuickpassPaySelectActivity extends YTActivity implements XQuquerService.XQuquerListener {
	private TitleBarView titleBar;
	private XQuquerService ququerService;
	private AcctQueryResponse acctResult;

	boolean started = true;

	ImageView payTopImage;

	Handler handler = new Handler();
	/**
	 * SlideRunnable receives this activity and is posted once, from onCreate.
	 */
	private Runnable slideRunnable = new SlideRunnable(this);

	Context context;

	TranslateAnimation slideAnimation;

	public LoadingDialog dialog = null;

	/** 当前账号查询结果（转账对象查询结果） */
	private List accountResults = null;

	/** 转账对象查询结果处理Handler */
	private Handler resultHandler = new SelectResultHandler(this);

	/** 开启新页面Handler */
	private Handler mainHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickpass_pay);

		context = this;

		Main.activityList.add(this);

		// 设置标题栏
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.getView());
		titleBar.setTitle("听一听");
		titleBar.setLeftButton(R.drawable.titlebtn2word, "返回");
		titleBar.setOnLeftClickListener(new TitleBackClickListener(this));
		titleBar.setRightText((String) null);

		payTopImage = (ImageView) findViewById(R.id.pay_top_image);

		// The slide runnable is queued rather than run directly, so it executes after onCreate
		// completes.
		handler.post(slideRunnable);

		// 获取音频接收服务实例
		ququerService = XQuquerService.getInstance();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (dialog == null) {
			dialog = LoadingDialog.create(context);
			dialog.setMessage("正在加载数据...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
		}

		return dialog;
	}

	@Override
	public void onRecv(byte[] data) {
		// The bytes are decoded with the platform default charset; an empty result gets a retry
		// toast and no request is made.
		String accLabel = new String(data);
		if (accLabel.equals("")) {
			Toast.makeText(context, "音频二维码接收有误，请重新接收！", Toast.LENGTH_SHORT).show();
		} else {
			showDialog(0); // 显示加载框
			Message msg = new Message();
			// Starts as 3 so that a null response, which skips every branch below, is still
			// reported as an error.
			int serverResult = 3; // 错误
			try {
				String acctUrl = UrlConfig.getUrl("PAY_SEARCH_ACCT_URL");

				// The @deviceDigest placeholder is blanked and @id is replaced by the URL-encoded
				// label; for example "a b" becomes "a+b".
				acctUrl = acctUrl.replace("@deviceDigest", "").replace("@id", encodeParam(accLabel));

				// 使用网络请求获取账户信息
				ServiceRequest serviceRequest = new ServiceRequest(acctUrl, new AcctQueryParser());

				// Results accumulate across receptions; the list is created on first use and each
				// successful response is appended to it.
				if (accountResults == null) {
					accountResults = new ArrayList();
				}

				acctResult = (AcctQueryResponse) serviceRequest.execute();

				// 判断账户查询结果
				if (acctResult != null) {
					// 查询成功
					if (acctResult.isSuccess()) {
						serverResult = 1;
						accountResults.add(acctResult);

						if (accountResults != null && accountResults.size() > 0) {
							// The last entry is the response just added, and only its first
							// account is used; an empty accounts list throws here, so the catch
							// reports code 3 even though the response stays stored.
							AcctQueryResponse lastQueryResult = (AcctQueryResponse) accountResults.get(accountResults.size() - 1);
							List tradeAccounts = lastQueryResult.getAccounts();

							// 用户将发起转账
							AcctInfo payeeAccountInfo = (AcctInfo) tradeAccounts.get(0);

							String payeeAcctNo = payeeAccountInfo.getAcctNo();
							String acctType = payeeAccountInfo.getAcctType();
							String payeeName = payeeAccountInfo.getAcctName();
							String deptId = payeeAccountInfo.getDeptId();
							String deptName = payeeAccountInfo.getDeptName();
							String mobileNo = payeeAccountInfo.getMobileNo();

							showDialog(0); // 显示加载框

							// 判断用户是否登陆
							SessionManager sessionManager = SessionManager.getInstance();
							// Without a login, the payee data is handed to PaymentStartRunnable on
							// mainHandler instead of building the URL here.
							if (!sessionManager.isLoggedIn()) { // 如果用户没有登陆
								Runnable runnable = new PaymentStartRunnable(this,
										payeeAcctNo, payeeName, deptName, deptId, acctType, mobileNo);
								mainHandler.post(runnable);
							} else {
								StringBuffer url = new StringBuffer();
								url.append(AppConfig.baseUrl);

								// Account types "05" and "06" go to the 0401 page with the type
								// sent as acct_type; every other type goes to the 02 page with it
								// sent as PayeeType. Each value is URL-encoded.
								if (acctType.equals("05") || acctType.equals("06")) {
									url.append(
											"app/12/0401_L_D.jsp?fromadd=0&Amount=0.00&quickpay=1&PayeeAcctNo=")
											.append(encodeParam(payeeAcctNo))
											.append("&PayeeName=")
											.append(encodeParam(payeeName))
											.append("&DeptName=")
											.append(encodeParam(deptName))
											.append("&DeptId=")
											.append(encodeParam(deptId))
											.append("&acct_type=")
											.append(encodeParam(acctType))
											.append("&mobile_no=")
											.append(encodeParam(mobileNo));

								} else {
									url.append("app/12/02_L_D.jsp?fromadd=0&Amount=0.00&quickpay=1&PayeeAcctNo=")
											.append(encodeParam(payeeAcctNo))
											.append("&PayeeName=")
											.append(encodeParam(payeeName))
											.append("&DeptName=")
											.append(encodeParam(deptName))
											.append("&DeptId=")
											.append(encodeParam(deptId))
											.append("&PayeeType=")
											.append(encodeParam(acctType))
											.append("&mobile_no=")
											.append(encodeParam(mobileNo));
								}

								// The web view is started by action name and carries the assembled
								// URL and the transfer title.
								Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.commonwebview");
								Bundle bundle = new Bundle();
								bundle.putString("webUrl", url.toString());
								bundle.putString("title", "转账汇款");
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}
					// 查询失败
					else {
						// Only the exact trimmed message "无相关数据" (no related data) maps to code 2;
						// a null message throws and ends as code 3.
						if ("无相关数据".equals(acctResult.getMessage().trim())) {
							serverResult = 2;
						} else {
							serverResult = 3;
						}
					}
					// The server message is attached only when a response was received, so the
					// handler must allow for a missing "message".
					Bundle messageData = new Bundle();
					messageData.putString("message", acctResult.getMessage());
					msg.setData(messageData);
				}
			} catch (Exception e) {
				e.printStackTrace();
				serverResult = 3;
			}
			// Exactly one result message is sent per non-empty payload, whichever path was taken.
			msg.what = serverResult;
			resultHandler.sendMessage(msg);
		}
	}

	private static String encodeParam(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into the text "null" before encoding, so null fields are sent
		// as that word rather than failing; spaces become "+" and "&" becomes "%26".
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	@Override
	public void onSend() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Listening begins here and again in onResume; onStop is the only place it is stopped.
		ququerService.start(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ququerService.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ququerService.start(this);
	}

}
