/*
 * Runs a liveness check tied to a transaction, then sends the captured face package to the server.
 * onCreate reads TransId, Scene and Remark from the launching intent's extras. Once the detector
 * reports that it is initialized, verification starts at once. After a success or failure, the
 * detector's result is handed, one second later, to a runnable built with this activity (and, on
 * success, the frames). goToVerification builds a JSON body from the three extras and the encoded
 * verification package, then posts it to the transaction URL, with ComFaceVerCallback receiving
 * the reply as BaseEntity.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.com.raldato.mobilebank.per.util.ByteEncoder;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ComFaceVerLivenessActivity extends
		LivenessDetectionMainActivity {
	public final static String TAG4 = ComFaceVerLivenessActivity.class
			.getSimpleName();
	CustomDialog2 alertDialog;
	CustomDialog2.AlertDialogBuilder alertBuilder;
	public LoadingDialog dialogHelper;
	Context activityContext;
	/**
	 * These default to empty strings only when the intent has no extras; if a bundle exists but
	 * lacks a key, Bundle.getString sets the field to null.
	 */
	private String transId = "";
	private String scene = "";
	private String remark = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		alertBuilder = new CustomDialog2.AlertDialogBuilder(activityContext);
		// LoadingDialog gets only a weak reference, so it does not keep the activity alive by
		// itself.
		dialogHelper = new LoadingDialog(new WeakReference<Context>(
				activityContext));

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			transId = bundle.getString("TransId");
			scene = bundle.getString("Scene");
			remark = bundle.getString("Remark");
		}
	}

	@Override
	public void onLivenessSuccess(LivenessDetectionFrames detectionFrames) {
		super.onLivenessSuccess(detectionFrames);
		// The no-argument Handler binds to the calling thread's Looper, so this callback must
		// arrive on a thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new ComFaceVerifyRunnable(this, detectionFrames),
				1000L);
	}

	@Override
	public void onLivenessFail(int errorCode, LivenessDetectionFrames frames) {
		super.onLivenessFail(errorCode, frames);
		Handler handler = new Handler();
		handler.postDelayed(new ComFaceFailDialogRunnable(this), 1000L);

	}

	/**
	 * 初始化完成后，自动启动验证
	 */
	@Override
	public void onInitializeSucc() {
		super.onInitializeSucc();
		// Starting verification right after the superclass hook means the user does not have to
		// press anything.
		super.startVerification();
	}

	/**
	 * 初始化失败，可以在这里做一些内部处理机制， 默认会提示错误
	 * 
	 * @param t
	 */
	@Override
	public void onInitializeFail(Throwable t) {
		super.onInitializeFail(t);
		Log.e(TAG4, "无法初始化活体检测...", t);
		// The builder is rebuilt here if onCreate has not assigned it.
		if (alertBuilder == null) {
			alertBuilder = new CustomDialog2.AlertDialogBuilder(this);
		}
		alertBuilder.setTitle("抱歉，检测失败")
				.setMessage("请检查网络，返回并重新尝试")
				.setPositiveButton("知道了!",
						new FaceLoginCloseListener(this));
		alertDialog = alertBuilder.create();
		alertDialog.show();
	}

	void goToVerification(LivenessDetectionFrames detectionFrames) {
		Logger2.info("FaceLoginVerLivenessActivity", "goToVerfication");
		showProgress("正在验证身份，请您稍候...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("Scene", this.scene);
			obj.put("Remark", this.remark);
			// The raw verification package bytes go through ByteEncoder, and the string form is
			// sent as ImgBase64.
			obj.put("ImgBase64", new ByteEncoder()
					.encode(detectionFrames.verificationPackage).toString());
			obj.put("TransId", this.transId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequester.post(HttpClientProvider.getClient(this),
				activityContext, UrlConfig.getSecureUrl("TRANSACTION_URL"),
				obj.toString(),
				new ComFaceVerCallback(this, BaseEntity.class));
	}

	public void showProgress(String progress) {
		// Posting to the UI thread lets callers on any thread update the progress message.
		runOnUiThread(new ComFaceMessageRunnable(this, progress));
	}
	
	public void initCamera() {
		runOnUiThread(new LivenessDismissTask(this));
	}

}
