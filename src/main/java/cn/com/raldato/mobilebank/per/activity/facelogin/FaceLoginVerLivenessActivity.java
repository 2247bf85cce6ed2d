/*
 * Runs a liveness check and, on success, sends the captured verification package to the server;
 * VerifyResultCallback then records the outcome in the FaceLoginOpen preference. After the
 * detector initializes, verification starts; a failed initialization shows a dialog whose button
 * clears FaceLoginOpen and finishes. Liveness success posts VerificationRunnable, which calls
 * goToVerification after one second, while liveness failure posts VerificationFailRunnable, whose
 * dialog also clears the flag. showProgress and initCamera show and hide the loading dialog on the
 * UI thread around the request, and the helper classes reach dialogBuilder, alertDialog,
 * loadingDialog and context directly.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.com.raldato.mobilebank.per.activity.facever.LivenessDetectionMainActivity;
import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.ByteEncoder;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLoginVerLivenessActivity extends LivenessDetectionMainActivity {

    public static final String TAG3 = FaceLoginVerLivenessActivity.class.getSimpleName();
    Context context;
    CustomDialog2.AlertDialogBuilder dialogBuilder;
    CustomDialog2 alertDialog;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.dialogBuilder = new CustomDialog2.AlertDialogBuilder(context);
        this.loadingDialog = new LoadingDialog(new WeakReference<>(this.context));
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable t) {
        super.onInitializeFail(t);
        Log.e(TAG3, "无法初始化活体检测...", t);
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.AlertDialogBuilder(this);
        }
        dialogBuilder.setTitle("抱歉，检测失败").setMessage("请检查网络，返回并重新尝试").setPositiveButton("知道了!", new FaceLoginCancelClickListener(this));
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames bestFrames) {
        super.onLivenessSuccess(bestFrames);
        new Handler().postDelayed(new VerificationRunnable(this, bestFrames), 1000);
    }

    @Override
    public void onLivenessFail(int retCode, LivenessDetectionFrames bestFrames) {
        super.onLivenessFail(retCode, bestFrames);
        new Handler().postDelayed(new VerificationFailRunnable(this), 1000);

    }

    /**
     * Builds the JSON request body and posts it. The reply goes to VerifyResultCallback, which
     * hides the progress dialog through initCamera and finishes this activity.
     */
    void goToVerification(LivenessDetectionFrames bestFrames) {
        Logger2.info("FaceLoginVerLivenessActivity", "goToVerfication");
        // The loading dialog stays up until VerifyResultCallback calls initCamera.
        showProgress("正在验证身份，请您稍候...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OpType", "1");
            // The raw verificationPackage bytes are passed through ByteEncoder and sent as the
            // ImgBase64 field.
            jsonObject.put("ImgBase64", new ByteEncoder().encode(bestFrames.verificationPackage)
                    .toString());
            jsonObject.put("TransId", "FaceLoginOpenAndClose");
            jsonObject.put("NetWorkType", NetworkUtils.getNetworkType(this.context));
            jsonObject.put("NetWorkName", NetworkUtils.getNetworkIdentifier(this.context));
            jsonObject.put("DeviceInfo", ScreenUtils.getDeviceInfo(this.context));
            // DeviceDigest is the SHA-1 hex of the same device-info string that is placed in
            // DeviceInfo.
            jsonObject.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(this.context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is parsed as BaseEntity, the class handed to the callback.
        HttpRequester.post(HttpClientProvider.getClient((Context) this),
                this.context,
                UrlConfig.getSecureUrl("TRANSACTION_URL"),
                jsonObject.toString(),
                new VerifyResultCallback(this, BaseEntity.class));
    }


    /**
     * Posts to the UI thread so callers on other threads can use it; ShowProgressRunnable sets the
     * text and then shows the dialog.
     */
    public void showProgress(String showText) {
        runOnUiThread(new ShowProgressRunnable(this, showText));
    }


    /**
     * Dismisses the loading dialog on the UI thread; VerifyResultCallback calls this first on
     * every reply.
     */
    public void initCamera() {
        runOnUiThread(new HideProgressRunnable(this));
    }

}
