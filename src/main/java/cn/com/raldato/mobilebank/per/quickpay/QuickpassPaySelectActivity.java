/*
 * Listens for an audio code through XQuquerService and turns what it receives into a transfer. The
 * service is started in onStart and onResume and stopped in onStop. onRecv turns the received
 * bytes into a string; if it is not empty, queryAcct shows a new loading dialog and runs an
 * account query on a new thread, and resultHandler, a ResultHandler, dismisses that dialog on each
 * message it gets. openTransferPage maps the payee's account type to transfer codes, picks the
 * institution id and name, and then either posts a login prompt or opens the transfer web page and
 * closes this one.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.PayAcctHandler;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

import com.xququ.OfflineSDK.XQuquerService;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.List;

/**
 * 转账音频二维码接收页面
 */
public class QuickpassPaySelectActivity extends BaseActivity implements
		XQuquerService.XQuquerListener {

	ImageView topImage;

	// 扫描动画
	TranslateAnimation scanAnimation;

	CategoryList request;

	// 加载动画
	public LoadingDialog loadingDialog;

	// 音频二维码扫描组件
	private XQuquerService scanService;

	private TitleBarView titleBarView;

	Context context;

	/**
	 * PayeeType and PayeeSysFlag values, set by openTransferPage and written into the transfer
	 * URL.
	 */
	String payeeType;

	String sysFlag;

	/**
	 * Institution id and name for the transfer URL; openTransferPage overwrites both on every
	 * call.
	 */
	String deptId = "";

	String deptName = "";

	boolean flag = true;

	/**
	 * animRunnable is posted to this handler from initViews to move the top image.
	 */
	Handler handler = new Handler();

	// 图片滚动
	private Runnable animRunnable = new SlideAnimationRunnable(this);

	List<Object> results = null;

	/**
	 * Receives query outcomes and dismisses loadingDialog on every message.
	 */
	public Handler resultHandler = new ResultHandler(this);

	// 延时异步任务处理
	private Handler promptHandler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.quickpass_pay;
	}

	@Override
	protected void initViews() {
		context = this;

		// 标题栏
		LinearLayout titleBarLayout = (LinearLayout) this
				.findViewById(R.id.title_bar_layout);
		titleBarView = new TitleBarView(new WeakReference<>(this));
		titleBarLayout.addView(titleBarView.getLayout());
		titleBarView.setTitle("听一听");
		titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBarView.setLeftButtonAction(new SelectFinishClickListener(this));
		titleBarView.setRightButton(null, null);

		// 码动效果图片
		topImage = (ImageView) this.findViewById(R.id.pay_top_image);
		// The first animation step is posted rather than run at once, so it starts after initViews
		// returns.
		handler.post(animRunnable);
		
		// 音频二维码组件实例化
		scanService = XQuquerService.getInstance();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	// Activity开始
	@Override
	public void onStart() {
		super.onStart();

		// 设置QuQuer Service监听
		scanService.start(this);
	}

	// Activity关闭
	@Override
	public void onStop() {
		super.onStop();

		// QuQuer Service 监听关闭
		scanService.stop();
	}

	// Activity继续
	@Override
	protected void onResume() {
		// start is called here as well, so a normal launch calls it in both onStart and onResume
		// before any onStop.
		super.onResume();
		// 设置QuQuer Service监听
		scanService.start(this);
	}

	@Override
	public void onSend() {
	}

	@Override
	public void onRecv(byte[] getBuffer) {
		// The bytes are decoded with the platform default charset; an empty result only shows a
		// toast asking the user to receive again.
		String result = new String(getBuffer);
		if (result.equals("")) {
			Toast.makeText(context, "音频二维码接收有误，请重新接收！", Toast.LENGTH_SHORT)
					.show();
		} else {
			queryAcct(result);
		}
	}

	private void queryAcct(String accountId) {
		// Any earlier dialog is dismissed first, so a second received code replaces the dialog
		// instead of stacking another.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(new WeakReference<>(activity));
		loadingDialog.show();
		// The query runs on its own thread and gets the received string as the account id.
		new Thread(new QuickpassPayQueryRunnable(this,accountId)).start();
		
	}

	/**
	 * Supplies a new PayAcctHandler as the parser for each account query.
	 */
	public BaseHandler createRequest() {
		return new PayAcctHandler();
	}

	/**
	 * 构建请求地址
	 * 
	 * @return 设定指定参数的请求地址
	 */
	final String buildSearchUrl() {
		String request = "";

		// The device digest placeholder is removed rather than filled, unlike the save request
		// built on the confirm page.
		request = UrlConfig.getUrl("PAY_SEARCH_ACCT_URL").replace(
				"@deviceDigest", "");

		return (request);
	}

	/**
	 * 根据收款信息打开转账页面，未登录时提示登录
	 * 
	 * @param accountId
	 *            收款人账号
	 * @param bankType
	 *            收款帐户类型代码
	 * @param accountName
	 *            收款人户名
	 * @param deprNo
	 *            收款人机构号
	 * @param bankName
	 *            收款人银行名
	 * @param payeeMobileNo
	 *            收款人手机号
	 */
	final void openTransferPage(String accountId, String bankType,
			String accountName, String deprNo, String bankName,
			String payeeMobileNo) {
		// 判断收款帐户的类型
		if (TextUtils.equals(bankType, "05") || TextUtils.equals(bankType, "01")) {
			// Type codes map to PayeeType: 01 and 05 give "1", 04 and 06 give "U", 02 gives "2",
			// 03 gives "0", and anything else, including null, gives "5".
			payeeType = "1";
		} else if ((TextUtils.equals(bankType, "04"))
				|| TextUtils.equals(bankType, "06")) {
			payeeType = "U";
		} else if (TextUtils.equals(bankType, "02")) {
			payeeType = "2";
		} else if (TextUtils.equals(bankType, "03")) {
			payeeType = "0";
		} else {
			payeeType = "5";
		}
		// sysFlag is "11" unless the type is 05 or 06, which switch it to "13".
		sysFlag = "11";
		Intent intent;
		this.deptId = deprNo;
		this.deptName = bankName;
		// Types 05 and 06 keep the caller's institution id, and one fixed id gets a fixed display
		// name; every other type uses a fixed id and a fixed name.
		if (bankType.equals("05") || bankType.equals("06")) {
			this.sysFlag = "13";
			if ("403100000004".equals(deprNo)) {
				this.deptName = "邮储银行";
			} else {
				this.deptName = bankName;
			}
		} else {
			this.deptId = "310290000013";
			this.deptName = "示例金融";
		}
		// Without a login, a task holding the payee details is posted and this page stays open;
		// with a login, the web page opens and this page finishes.
		if (!UserSession.getInstance().isLoggedIn()) {
			promptHandler.post(new LoginPromptTask(this, accountId, accountName, payeeMobileNo,
					deprNo));
		} else {
			StringBuffer url = new StringBuffer();
			url.append(AppConfig.BASE_URL);
			// An id of three or more characters selects the full transfer page, with
			// BankPaymentLevel set to its first three characters ("123456" gives "123"). A null or
			// shorter id, which only types 05 and 06 can carry, selects a page that gets only the
			// account and name.
			if (this.deptId != null && this.deptId.length() >= 3) {
				url.append("appNew/12/01_L_D.jsp?fromadd=0&Amount=&quickpay=1&PayeeAcctNo="
						+ encodeParam(accountId)
						+ "&PayeeName="
						+ encodeParam(accountName)
						+ "&DeptName="
						+ encodeParam(this.deptName)
						+ "&DeptId="
						+ encodeParam(this.deptId)
						+ "&BankId="
						+ encodeParam(this.deptId)
						+ "&BankName="
						+ encodeParam(this.deptName)
						+ "&PayeeSysFlag="
						+ this.sysFlag
						+ "&PayeeType="
						+ payeeType
						+ "&PayeeMobileNo="
						+ encodeParam(payeeMobileNo)
						+ "&BankPaymentLevel="
						+ encodeParam(this.deptId.substring(0, 3))
						+ "&fromPage=ScanningPage&OsType=android&APP_VERSION="
						+ AppConfig.APP_VERSION);
			} else {
				url.append("appNew/12/0401_L_D.jsp?PayeeAcctNo=" + encodeParam(accountId)
						+ "&PayeeName=" + encodeParam(accountName));
			}
			// The web view gets the built URL and a fixed title through the extras.
			intent = new Intent(context, ComWebviewActivity.class);
			Bundle extras = new Bundle();
			extras.putString("url", url.toString());
			extras.putString("title", "转账汇款");
			intent.putExtras(extras);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * URL-encodes a value as UTF-8; String.valueOf turns null into the text "null", and the
	 * unencoded text is returned if encoding fails.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

}
