package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.entitiy.event.Message;
import cn.com.raldato.mobilebank.per.popup.SelectPicPopup;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Timer;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 *  开通直销银行：阅读协议，拍摄身份证正反面，上传识别后进入信息录入页
 */
public class IDCardLoadActivity extends BaseActivity {

	Button agreeButton;
	CustomDialog2 dialog;
	int retryCount = 0;
	boolean uploadFinished = false;

	private CheckBox agreeCheck;
	private ImageView frontView, backView;
	private Bitmap frontBitmap, backBitmap;
	private int pickSide = 1;	//1-->正面 ，2-->反面
	private PopupWindow popupWindow;
	private LoadingDialog loadingDialog;
	private Timer pollTimer;
	private Handler handler = new Handler();
	private HttpClient httpClient;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_idcard_load;
	}

	@Override
	protected void initViews() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(new WeakReference<>(this));
		layout.addView(titleBar.inflateTitle());
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(v -> finish());
		String title = getIntent().getStringExtra("title");
		titleBar.setTitle(title == null ? "开通直销银行" : title);
		loadingDialog = new LoadingDialog(new WeakReference<>(this));
		frontView = (ImageView) findViewById(R.id.idcard_front);
		backView = (ImageView) findViewById(R.id.idcard_back);
		agreeCheck = (CheckBox) findViewById(R.id.idcard_agree_check);
		agreeButton = (Button) findViewById(R.id.idcard_agree_btn);
		agreeButton.setEnabled(false);
		TextView agreeText = (TextView) findViewById(R.id.idcard_agree_text);
		String text = "我已阅读并同意《电子服务协议》和《个人客户服务协议》";
		SpannableString span = new SpannableString(text);
		int a = text.indexOf("《电子"), b = text.indexOf("《个人");
		span.setSpan(new ServiceAgreementSpan(this), a, a + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new PrivacyAgreementSpan(this), b, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeText.setText(span);
		agreeText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initListeners() {
		agreeCheck.setOnCheckedChangeListener(new IdCardAgreeCheckListener(this));
		frontView.setOnClickListener(v -> showPicPopup(1));
		backView.setOnClickListener(v -> showPicPopup(2));
		agreeButton.setOnClickListener(v -> submit());
	}

	private void showPicPopup(int side) {
		pickSide = side;
		popupWindow = new SelectPicPopup(this, new IdCardPicChoiceListener(this));
		popupWindow.showAtLocation((View) findViewById(R.id.idcard_load_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** 相机权限已有时可拍照，否则申请权限 */
	boolean canTakePhoto() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
			return true;
		}
		EasyPermissions.requestPermissions(this, "拍摄身份证需要使用相机", 1, Manifest.permission.CAMERA);
		return false;
	}

	void takePhoto() {
		popupWindow.dismiss();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	void pickFromGallery() {
		popupWindow.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bmp = null;
		try {
			if (requestCode == 1 && data.getExtras() != null) {
				bmp = (Bitmap) data.getExtras().get("data");
			} else if (data.getData() != null) {
				Uri uri = data.getData();
				try (InputStream in = getContentResolver().openInputStream(uri)) {
					bmp = BitmapFactory.decodeStream(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bmp == null) {
			showShortToast("图片选取失败!请重新选择.");
		} else if (pickSide == 1) {
			frontBitmap = bmp;
			frontView.setImageBitmap(bmp);
		} else {
			backBitmap = bmp;
			backView.setImageBitmap(bmp);
		}
	}

	private void submit() {
		if (frontBitmap == null || backBitmap == null) {
			dialog = new CustomDialog2.AlertDialogBuilder(this).setTitle("提示")
					.setMessage("请拍摄身份证正面和反面照片").setPositiveButton("确定", new IdCardDialogDismissListener(this)).create();
			dialog.show();
			return;
		}
		loadingDialog.setTipText("正在上传,请您稍候...");
		loadingDialog.show();
		new Thread(() -> {
			String error = null;
			try {
				JSONObject front = new JSONObject(post("flag=1", jpeg(frontBitmap)));
				JSONObject back = "1".equals(front.optString("STATUS")) ? new JSONObject(post("flag=2&isEnd=true", jpeg(backBitmap))) : front;
				if (!"1".equals(back.optString("STATUS"))) {
					error = back.optString("MSG", "上传失败，请重新上传");
				}
			} catch (Exception e) {
				error = "网络连接超时,请重试!";
			}
			String msg = error;
			handler.post(() -> {
				if (msg != null) {
					loadingDialog.dismiss();
					showFailDialog(msg);
				} else {
					retryCount = 0;
					uploadFinished = false;
					pollTimer = new Timer();
					pollTimer.schedule(new UploadPollTask(this), 1000, 2000);
				}
			});
		}).start();
	}

	private String post(String params, byte[] body) throws Exception {
		if (httpClient == null) {
			httpClient = HttpClientProvider.getInstance(this).getHttpClient();
		}
		HttpPost post = new HttpPost(UrlConfig.getSecureUrl("Upload_IDCard_URL") + params);
		if (body != null) {
			post.setEntity(new ByteArrayEntity(body));
			post.addHeader("Content-Type", "multipart/form-data");
		}
		return EntityUtils.toString(httpClient.execute(post).getEntity(), "UTF-8");
	}

	private byte[] jpeg(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	private void showFailDialog(String msg) {
		dialog = new CustomDialog2.AlertDialogBuilder(this).setTitle("提示")
				.setMessage(msg).setPositiveButton("确定", new IdCardDismissListener(this)).create();
		dialog.show();
	}

	/** 1010：查询识别结果；1011：识别超时；1012：识别成功，进入信息录入页 */
	public void onEventMainThread(Message msg) {
		if (msg.getType() == Message.QUERY_IDENTIFIED_STATUS) {
			new Thread(() -> {
				try {
					JSONObject r = new JSONObject(post("flag=query", null));
					synchronized (this) {
						if ("1".equals(r.optString("STATUS")) && !uploadFinished) {
							uploadFinished = true;
							EventBus.getDefault().post(new Message(Message.QUERY_IDENTIFIED_STATUS_SUCCESS, r));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		} else if (msg.getType() == Message.QUERY_IDENTIFIED_STATUS_FAILURE) {
			stopPolling();
			showFailDialog(String.valueOf(msg.getObject()));
		} else if (msg.getType() == Message.QUERY_IDENTIFIED_STATUS_SUCCESS) {
			stopPolling();
			JSONObject r = (JSONObject) msg.getObject();
			Intent intent = new Intent(this, ComWebviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "身份证信息录入");
			try {
				bundle.putString("url", UrlConfig.getSecureUrl("IDCard_Input_Web_URL") + "OsType=android&Name="
						+ URLEncoder.encode(r.optString("Name"), "UTF-8") + "&IdNo=" + r.optString("IdNo"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	private void stopPolling() {
		loadingDialog.dismiss();
		if (pollTimer != null) {
			pollTimer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
