/*
 * Runs the face-login liveness check on top of LivenessDetectionMainActivity and hands the
 * captured verification package back to its caller as an activity result. Once the detector
 * initializes, verification starts at once; if initialization fails, a dialog is shown whose
 * button finishes the activity. The success and failure callbacks each post a runnable one second
 * later: LoginResultRunnable returns RESULT_OK with the package, and ShowLivenessFailRunnable
 * shows a failure dialog. Those runnables and listeners read and write the package-private
 * dialogBuilder and alertDialog fields, so these fields are shared state.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.com.raldato.mobilebank.per.activity.facever.LivenessDetectionMainActivity;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

import java.lang.ref.WeakReference;

public class FaceLoginLivenessActivity extends LivenessDetectionMainActivity {


    public static final String TAG2 = FaceLoginLivenessActivity.class.getSimpleName();
    private Context context;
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
        Log.e(TAG2, "无法初始化活体检测...", t);
        // Rebuilds the builder from this activity in case dialogBuilder is still null when
        // initialization fails.
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.AlertDialogBuilder(this);
        }
        dialogBuilder.setTitle("抱歉，检测失败").setMessage("请检查网络，返回并重新尝试").setPositiveButton("知道了!", new FinishActivityOnClickListener(this));
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames bestFrames) {
        super.onLivenessSuccess(bestFrames);
        // new Handler() binds to the calling thread's looper, so LoginResultRunnable runs on that
        // thread after 1000 ms.
        new Handler().postDelayed(new LoginResultRunnable(this, bestFrames), 1000);
    }

    @Override
    public void onLivenessFail(int retCode, LivenessDetectionFrames bestFrames) {
        super.onLivenessFail(retCode, bestFrames);
        new Handler().postDelayed(new ShowLivenessFailRunnable(this), 1000);

    }


}
