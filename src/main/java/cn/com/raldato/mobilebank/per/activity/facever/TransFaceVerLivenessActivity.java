/*
 * Transfer face check built on LivenessDetectionMainActivity. Once the detector initialises, the
 * check starts. A pass is followed 1000 ms later by ProcessFramesTask, and a failure posts
 * LoginFailDialogTask after the same delay. goToVerification packs the captured frames into a JSON
 * body, shows a loading dialog and posts the body to the secure TRANSACTION_URL;
 * TransFaceVerCallback then hides the dialog, reports the result and finishes the activity. A
 * failed initialisation shows a dialog instead.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.ByteEncoder;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账人脸识别验证
 */
public class TransFaceVerLivenessActivity extends LivenessDetectionMainActivity {
    public static final String TAG6 = TransFaceVerLivenessActivity.class.getSimpleName();

    /**
     * Created in onCreate after super.onCreate returns; it is shown and dismissed only through
     * showLoading and hideLoading.
     */
    public LoadingDialog loadingDialog;

    /**
     * Set to this activity; TransFaceVerCallback uses it for its toasts and it backs the dialog
     * builder and loading dialog.
     */
    Context context;
    CustomDialog2 resultDialog;
    CustomDialog2.AlertDialogBuilder dialogBuilder;

    // 供延时任务调用，开始上传验证
    static void requestVerification(TransFaceVerLivenessActivity activity, LivenessDetectionFrames frames) {
        // A static entry point to the private goToVerification, so code outside this class can
        // start the upload for a given activity.
        activity.goToVerification(frames);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole detection setup runs inside super.onCreate, so loadingDialog exists only after
        // it returns; onInitializeFail creates dialogBuilder itself when it is still missing.
        super.onCreate(savedInstanceState);
        context = this;
        dialogBuilder = new CustomDialog2.AlertDialogBuilder(context);
        loadingDialog = new LoadingDialog(new WeakReference<>(context));
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification starts as soon as the detector reports successful initialisation;
        // startVerification does nothing unless the controller is still at step 0.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        Log.e(TAG6, "无法初始化活体检测...", e);
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.AlertDialogBuilder(this);
        }
        dialogBuilder.setTitle("抱歉，检测失败")
                .setMessage("请检查网络，返回并重新尝试")
                .setPositiveButton("知道了!", new CancelLoginDialogListener(this));

        // Kept in resultDialog, which TimeoutCloseListener dismisses through its owner.
        resultDialog = dialogBuilder.build();
        resultDialog.show();
    }


    /**
     * 活体检测成功之后回调本方法
     * 取活体检测数据包，上传到后台做人脸识别
     */
    @Override
    public void onLivenessSuccess(LivenessDetectionFrames verificationPackage) {
        super.onLivenessSuccess(verificationPackage);
        // The frames are handed on 1000 ms later, after the superclass has already set
        // livenessDone and started the pass prompt.
        new Handler().postDelayed(new ProcessFramesTask(this, verificationPackage), 1000);
    }

    @Override
    public void onLivenessFail(int errorStatus, LivenessDetectionFrames verificationPackage) {
        super.onLivenessFail(errorStatus, verificationPackage);
        new Handler().postDelayed(new LoginFailDialogTask(this), 1000);
    }

    private void goToVerification(LivenessDetectionFrames verificationPackage) {
        Logger2.info("FaceLoginVerLivenessActivity", "goToVerfication");
        // The loading dialog is shown before the request is built, so it covers the whole round
        // trip; TransFaceVerCallback hides it on either outcome.
        showLoading("正在验证身份，请您稍候...");
        JSONObject data = new JSONObject();
        try {
            data.put("Remark", "转账");
            data.put("ImgBase64", new ByteEncoder().encode(verificationPackage.verificationPackage).toString());
            data.put("TransId", "CommonFaceImgCompare");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The HTTP client comes from HttpClientProvider for this activity, and
        // TransFaceVerCallback parses the reply as BaseEntity.
        HttpRequester.post(HttpClientProvider.getClient((Context) this), context, UrlConfig.getSecureUrl("TRANSACTION_URL"), data.toString(), new TransFaceVerCallback(this, BaseEntity.class));
    }

    public void showLoading(String message) {
        runOnUiThread(new TransFaceMessageRunnable(this, message));
    }

    public void hideLoading() {
        runOnUiThread(new TransFaceDismissRunnable(this));
    }
}
