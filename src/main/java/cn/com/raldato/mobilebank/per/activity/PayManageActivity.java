/*
 * Entry page for payments. At start it queries the user's signed cards, and the two payment tiles
 * open the scan or payment-code screen only when signState says a signed card exists. Both tiles
 * first require the camera permission. If signState is unknown they show a loading dialog and
 * re-query with a flag naming the chosen tile; if it says no card they offer to go and sign one.
 * The card-management and transaction tiles open web pages in ComWebviewActivity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.easypermissions.AfterPermissionGranted;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardListVo;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * @类说明: 付款管理页面
 */
public class PayManageActivity extends BaseActivity implements View.OnClickListener,
		EasyPermissions.PermissionCallbacks {
	private ImageView scanPayImage;
	private ImageView qrCodePayImage;
	private LinearLayout titleLeftLayout;
	private ImageView cardManageImage;
	private ImageView tranDetailImage;
	LoadingDialog loadingDialog;
	CustomDialog2 alertDialog;
	private CustomDialog2.AlertDialogBuilder alertDialogBuilder;
	/**
	 * 1 opens the pay screens, 2 shows the no-card dialog, and any other value triggers a fresh
	 * card query on the next tap.
	 */
	int signState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pay_manage_layout;
	}

	@Override
	protected void initViews() {
		scanPayImage = (ImageView) this.findViewById(R.id.img_scan_pay);
		qrCodePayImage = (ImageView) this.findViewById(R.id.img_qr_code_pay);
		titleLeftLayout = (LinearLayout) this
				.findViewById(R.id.title_left_layout);
		cardManageImage = (ImageView) this.findViewById(R.id.img_card_manage);
		tranDetailImage = (ImageView) this.findViewById(R.id.img_tran_detail);
		loadingDialog = new LoadingDialog(
				new WeakReference<>(this));
	}

	@Override
	protected void initData() {
		scanPayImage.setOnClickListener(this);
		qrCodePayImage.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
		cardManageImage.setOnClickListener(this);
		tranDetailImage.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Empty flag: refreshes card state without targeting either pay screen.
		queryCards("");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_layout:
			finish();
			break;
		case R.id.img_card_manage:
			// Cards may change on the management page, so the next pay tap re-queries instead of
			// trusting the old state.
			signState = 0;
			Intent cardIntent = new Intent(PayManageActivity.this,
					ComWebviewActivity.class);
			Bundle cardBundle = new Bundle();
			cardBundle.putString("title", "我的银行卡");
			// The "@APP_VERSION" placeholder in the configured URL is replaced by the app version
			// before loading.
			cardBundle.putString("url", UrlConfig.getUrl("CREDIT_CARD_MANAGE_URL")
					.replace("@APP_VERSION", AppConfig.APP_VERSION));
			
			cardIntent.putExtras(cardBundle);
			startActivity(cardIntent);

			break;
		case R.id.img_tran_detail:
			Intent tranIntent = new Intent(PayManageActivity.this,
					ComWebviewActivity.class);
			Bundle tranBundle = new Bundle();
			tranBundle.putString("title", "交易查询");
			tranBundle.putString("url", UrlConfig.getUrl("BUSINESS_DETAIL_URL")
					.replace("@APP_VERSION", AppConfig.APP_VERSION));
			tranIntent.putExtras(tranBundle);
			startActivity(tranIntent);

			break;
		// 跳扫码界面
		case R.id.img_scan_pay:
			// Without camera permission a request is made and this tap does nothing; the user must
			// tap again once it is granted.
			if (requestCameraPermission()) {
				if (signState == 1) {
					Intent intent = new Intent(this,
							QRCodePayActivity.class);
					intent.putExtra("flag", "SCAN");
					startActivity(intent);
				} else if (signState == 2) {
					showNoCardDialog();
				} else {// 重新查询签约卡
					// The flag tells CardBindCallback which screen the tap was for.
					loadingDialog.show();
					queryCards("SCAN");
				}
			}
			break;
		// 跳付款码界面
		case R.id.img_qr_code_pay:
			if (requestCameraPermission()) {
				if (signState == 1) {
					Intent intent = new Intent(this,
							QRCodePayActivity.class);
					intent.putExtra("flag", "PAY");
					startActivity(intent);
				} else if (signState == 2) {
					showNoCardDialog();
				} else {// 重新查询签约卡
					loadingDialog.show();
					queryCards("PAY");
				}
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 查询签约卡信息
	 */
	public synchronized void queryCards(String flag) {
		// Same OpType "0" list request as on the payment detail page; synchronized on this
		// activity.
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", UserSession.getInstance().getUserId());
			json.put("TransId", "UPSignCardManager");
			json.put("OpType", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpRequester.request(
				HttpClientProvider.getClient((Context) activity),
				activity,
				UrlConfig.getUrl("TRANSACTION_URL"),
				json.toString(),
				new CardBindCallback(this, SignCardListVo.class, flag));
	}

	/*
	 * 显示提示用户去签约的提示框
	 */
	public void showNoCardDialog() {
		// Cancel goes to PayManageDismissListener and confirm to CreditCardManageListener.
		alertDialogBuilder = new CustomDialog2.AlertDialogBuilder(PayManageActivity.this);
		alertDialogBuilder.setTitle("系统提示").setMessage("您还没有签约卡，是否去签约？")
				.setNegativeButton("取消", new PayManageDismissListener(this))
				.setPositiveButton("确定", new CreditCardManageListener(PayManageActivity.this));
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * 验证是否有状态为"1"的签约卡
	 */
	boolean hasSignedCard(SignCardListVo cardList) {
		// A null wrapper, a null list or an empty list all give false; any card whose status is
		// exactly "1" gives true.
		if (cardList != null && cardList.getList() != null) {
			List<SignCardVo> cards = cardList.getList();
			for (SignCardVo card : cards) {
				if ("1".equals(card.getStatus())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 显示会话超时提示信息
	 */
	final void showSessionTimeout() {
		CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(
				this);
		builder.setMessage("当前会话超时,请重新登录!");
		builder.setTitle("系统提示");
		builder.setPositiveButton("确定", new PayManageLogoutListener(this));
		builder.create().show();
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Passes the camera rationale and the settings and cancel labels for the case where the
		// user chose not to be asked again.
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
				getString(R.string.permissions_rc_camera_perm),
				R.string.permissions_setting, R.string.cancel, perms);
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so EasyPermissions can route results to the granted and denied callbacks
		// above.
		EasyPermissions
				.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	// 请求相机的权限
	@AfterPermissionGranted(1)
	private boolean requestCameraPermission() {
		// Returns true only when the camera permission is already held; otherwise it asks with
		// request code 1, matching the annotation.
		String[] perms = { Manifest.permission.CAMERA };
		boolean isPermission = EasyPermissions.hasPermissions(this, perms);
		if (!isPermission) {
			EasyPermissions.requestPermissions(
					this,
					getString(R.string.permissions_rc_camera_perm),
					1, perms);
			return false;
		}
		return true;
	}

}
