/*
 * Runs a camera-based liveness check. onCreate reads the loginform extra, binds the layout widgets
 * by resource name, asks for the camera permission, opens the front camera on a background handler
 * thread and builds a VerificationController whose detector config depends on loginform. onResume
 * connects preview frames to the controller; the controller then reports through the
 * ViewUpdateEventHandlerIf callbacks, which drive the hint text, animation, countdown, frame rate
 * and audio. onStop releases the camera, audio, thread and controller and sets them to null, so a
 * later onResume finds no photo module and reports failure status 5. TransFaceVerLivenessActivity
 * overrides the initialisation and result callbacks to start the check and act on its outcome.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;

import com.oliveapp.camerasdk.PhotoModule;
import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectionviewsdk.uicomponents.CircleImageView;
import com.oliveapp.face.livenessdetectionviewsdk.uicomponents.CircularCountDownProgressBar;
import com.oliveapp.face.livenessdetectionviewsdk.utils.AudioModule;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationController;
import com.oliveapp.face.livenessdetectorsdk.datatype.AccessInfo;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;
import com.oliveapp.face.livenessdetectorsdk.utilities.utils.LogUtil;

import java.util.List;


/**
 * 活体检测主界面Activity
 */
public class LivenessDetectionMainActivity extends SPDBbaseActivity
        implements EasyPermissions.PermissionCallbacks, ViewUpdateEventHandlerIf {

    public static final String TAG = LivenessDetectionMainActivity.class.getSimpleName();
    /**
     * Shared by all instances and guarded by the class lock in countObjectCreated and finalize; it
     * rises on each onCreate and falls when an instance is finalized, so it counts instances that
     * have not yet been collected.
     */
    private static int liveInstanceCount = 0;

    /**
     * Created in initViews, then released and set to null in onStop, so every later use has to
     * allow for null.
     */
    AudioModule audioModule;
    /**
     * Created on each initCamera call and set to null in onStop; onResume treats a null value as a
     * failed check with status 5.
     */
    private PhotoModule photoModule;

    private RelativeLayout stepHintLayout;            // 步骤提示UI背景容器
    private CircleImageView stepHintImage;            // 步骤提示UI动画
    private TextView stepHintText;                    // 步骤提示UI文字
    private CircularCountDownProgressBar countdownProgressBar;    // 倒计时

    private RelativeLayout hintLayout;
    private ImageView resultIcon;                    // 结果

    private TextView resultText;                    // 结果UI文字

    private String packageName;

    /**
     * Built once by initVerification during onCreate; uninit is called on it and the field is set
     * to null in onStop.
     */
    private VerificationController verificationController;
    /**
     * Bound to cameraHandlerThread's looper and passed together with the controller to
     * setPreviewDataCallback in onResume.
     */
    private Handler previewHandler;
    private HandlerThread cameraHandlerThread;
    private ImageProcessParameter imageProcessParameter;
    private LivenessDetectorConfig detectorConfig;

    private TextView frameRateText;
    /**
     * Set to true by both onLivenessSuccess and onLivenessFail once a result is known.
     */
    boolean livenessDone = false;
    /**
     * Read from the loginform extra in onCreate; when true, initDetectorConfig uses predefined
     * config 3 instead of 0.
     */
    boolean loginForm = false;

    /**
     * Start of the current frame-rate window. It begins when the object is constructed, so the
     * first window also includes the time before the first frame.
     */
    private long lastFrameRateTime = System.currentTimeMillis(); // 上一次更新帧率的时间
    private int frameCount = 0;  // 用于计算帧率

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Counted before any other setup, so an instance whose setup later throws is still counted
        // and is matched by the decrement in finalize.
        countObjectCreated();
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onCreate()");

        super.onCreate(savedInstanceState);

        // Needed first, because initViews and every later lookup resolve layout, id and string
        // resources by name within this package.
        packageName = getPackageName();

        // A missing bundle or a missing loginform key leaves loginForm false, which selects
        // predefined config 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("loginform")) {
                loginForm = bundle.getBoolean("loginform");
            }
        }
        // 初始化图像视图
        initViews();

        // request camera permission
        requestCameraPermission();

        // start camera
        this.initCamera();

        // Runs after initCamera. The camera setup above does not wait for the result of the
        // permission request, which arrives later through onRequestPermissionsResult.
        this.initVerification();

        Log.i(TAG, "[END] LivenessDetectionMainActivity::onCreate()");
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onResume()");
        super.onResume();
        // photoModule is created only in onCreate, so it is null when the activity returns after
        // onStop; that path reports status 5, for which onLivenessFail plays no audio.
        if (photoModule != null) {
            photoModule.onResume();
        } else {
            onLivenessFail(5, null);
        }
        // When photoModule is null, this call throws; the NullPointerException is caught and
        // logged so onResume still completes.
        try {
            photoModule.setPreviewDataCallback(verificationController, previewHandler);
        } catch (NullPointerException e) {
            Log.e(TAG, "PhotoModule set callback failed", e);
        }

        // start sound
        if (audioModule != null)
            audioModule.playAudio(this, "oliveapp_step_hint_getready");
        Log.i(TAG, "[END] LivenessDetectionMainActivity::onResume()");
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onPause()");
        super.onPause();
        // Pausing only pauses the photo module; everything else is released in onStop.
        if (photoModule != null) {
            photoModule.onPause();
        }
        Log.i(TAG, "[END] LivenessDetectionMainActivity::onPause()");
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onStop()");
        super.onStop();

        // Each resource below is null-checked before it is released and is then set to null, so a
        // second onStop skips whatever is already gone.
        if (photoModule != null) {
            photoModule.onStop();
        }

        // dereference context of CameraUtil
        CameraUtil.sContext = null;
        photoModule = null;

        if (audioModule != null) {
            audioModule.release();
            audioModule = null;
        }

        if (stepHintImage != null) {
            stepHintImage.stop();
        }
        stepHintImage = null;
        // quit stops the looper and join waits for the thread to end, so nothing posted to
        // previewHandler is still running when the controller is uninitialised below.
        if (cameraHandlerThread != null) {
            try {
                cameraHandlerThread.quit();
                cameraHandlerThread.join();
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "Fail to join CameraHandlerThread", e);
            }
        }
        cameraHandlerThread = null;
        if (verificationController != null) {
            verificationController.uninit();
        }
        verificationController = null;

        if (countdownProgressBar != null) {
            countdownProgressBar.destory();
        }
        countdownProgressBar = null;

        Log.i(TAG, "[END] LivenessDetectionMainActivity::onStop()");
    }

    /**
     * 初始化摄像头
     */
    private void initCamera() {
        LogUtil.i(TAG, "[BEGIN] initCamera");

        // 1 is the value of Camera.CameraInfo.CAMERA_FACING_FRONT.
        int cameraFacing = 1;
        // look for the front-facing camera
        int cameraId = 0;
        int cns = Camera.getNumberOfCameras();
        Camera.CameraInfo ci = new Camera.CameraInfo();
        // The loop does not stop at a match. With several front cameras, the last one wins and its
        // id overwrites the extras; with none, cameraId stays 0 and no extras are written.
        for (int i = 0; i < cns; i++) {
            Camera.getCameraInfo(i, ci);
            LogUtil.i(TAG, "camera id: " + i + ", facing: " + ci.facing + ", expect facing: " + cameraFacing);
            if (ci.facing == cameraFacing) {
                cameraId = i;
                // The chosen camera is passed on through this activity's own intent, which is
                // written before the photo module is initialised with this activity below.
                Intent intent = getIntent();
                intent.putExtra("android.intent.extras.CAMERA_FACING", cameraId);
                intent.putExtra("max-preview-width", 961);
                // A 4:3 preview ratio given as a float.
                intent.putExtra("target-preview-ratio", 1.3333334f);
            }
        }

        // initialize photo module
        photoModule = new PhotoModule();
        // The preview view is looked up by name, so the layout must already be set; onCreate calls
        // initViews before initCamera.
        photoModule.init(this, findViewById(getResources().getIdentifier("cameraPreviewView", "id", packageName)));
        photoModule.setPlaneMode(false, false);
        photoModule.onStart();

        // A dedicated thread for preview work; onStop quits it and joins it.
        cameraHandlerThread = new HandlerThread("CameraHandlerThread");
        cameraHandlerThread.start();
        previewHandler = new Handler(cameraHandlerThread.getLooper());
        LogUtil.i(TAG, "[END] initCamera");
    }

    private void initViews() {
        // Full screen is set by window flag only below Jelly Bean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getResources().getIdentifier("oliveapp_activity_liveness_detection_main", "layout", packageName));
        stepHintLayout = (RelativeLayout) findViewById(getResources().getIdentifier("oliveapp_step_hint_layout", "id", packageName));
        stepHintImage = (CircleImageView) findViewById(getResources().getIdentifier("oliveapp_step_hint_image", "id", packageName));
        // The hint animation starts here and is stopped in onStop.
        stepHintImage.start();
        stepHintText = (TextView) findViewById(getResources().getIdentifier("oliveapp_step_hint_text", "id", packageName));

        countdownProgressBar = (CircularCountDownProgressBar) findViewById(getResources().getIdentifier("oliveapp_step_countdown_progressbar", "id", packageName));
        // Kept hidden until onPrestartSuccess makes it visible.
        countdownProgressBar.setVisibility(View.INVISIBLE);

        hintLayout = (RelativeLayout) findViewById(getResources().getIdentifier("oliveapp_step_hint_layout", "id", packageName));
        resultIcon = (ImageView) findViewById(getResources().getIdentifier("oliveapp_result_icon", "id", packageName));
        resultText = (TextView) findViewById(getResources().getIdentifier("oliveapp_result_text", "id", packageName));

        audioModule = new AudioModule();

        frameRateText = (TextView) findViewById(getResources().getIdentifier("oliveapp_frame_rate_text", "id", packageName));
    }

    private void initDetectorConfig() {
        imageProcessParameter = new ImageProcessParameter(false, 1.0f, 0.0f, 90);
        detectorConfig = new LivenessDetectorConfig();

        // Login flows use predefined config 3; every other caller uses config 0.
        if (loginForm) {
            detectorConfig.usePredefinedConfig(3);
        } else {
            detectorConfig.usePredefinedConfig(0);
        }
        if (detectorConfig != null) {
            detectorConfig.validate();
        }
    }

    private void initVerification() {
        // initialize verification controller
        try {
            this.initDetectorConfig();
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to set parameter...", e);
        }

        // The activity is passed twice, as the context and as the ViewUpdateEventHandlerIf that
        // receives the callbacks below; the Handler is bound to the main looper.
        verificationController = new VerificationController(AccessInfo.getInstance(), this, imageProcessParameter,
                detectorConfig, this,
                new Handler(Looper.getMainLooper()));
    }

    /**
     * 开始活体检测
     */
    public void startVerification() {

        // The controller is advanced only while it is still at step 0, so a second call does not
        // skip a step. Any exception, including a null controller after onStop, is logged.
        try {
            if (verificationController.getCurrentStep() == 0) {
                verificationController.nextVerificationStep();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "无法开始活体检测...", e);
        }

    }

    /**
     * Empty here; TransFaceVerLivenessActivity overrides it to start the check.
     */
    @Override
    public void onInitializeSucc() {

    }

    /**
     * Empty here; TransFaceVerLivenessActivity overrides it to show an error dialog.
     */
    @Override
    public void onInitializeFail(Throwable e) {

    }

    @Override
    public void onActionChanged(int previousActionType, int videoIndex, int currentActionType, int currentActionIndex) {
        LogUtil.i(TAG, "[BEGIN] onActionChanged"
                + ", current action index: " + currentActionIndex + " , " + previousActionType + " -> "
                + currentActionType + ", result: " + videoIndex);

        String stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_normal", "string", packageName));

        // Action types 0, 1, 3, 51, 52, 53 and 60 each pick their own hint string; any other type
        // falls back to the normal hint.
        switch (currentActionType) {
            case 0:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_normal", "string", packageName));
                break;
            case 1:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_mouthopen", "string", packageName));
                break;
            case 3:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_eyeclose", "string", packageName));
                break;
            case 60:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_headshake", "string", packageName));
                break;
            case 51:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_headleft", "string", packageName));
                break;
            case 52:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_headright", "string", packageName));
                break;
            case 53:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_headup", "string", packageName));
                break;
            default:
                stepHint = getString(getResources().getIdentifier("oliveapp_step_hint_normal", "string", packageName));
        }

        stepHintText.setText(stepHint);
        // Each new action resets the countdown to its full 10000 of 10000.
        countdownProgressBar.setRemainTimeSecond(10000, 10000);

        stepHintImage.updateAnimation(FacialActionType.getStepHintAnimationList(currentActionType), 1000);

        // The action's audio prompt runs 1000 ms later on a Handler bound to the looper of the
        // thread making this call.
        new Handler().postDelayed(new PlayActionAudioTask(this, currentActionType), 1000);
        LogUtil.i(TAG, "[END] onActionChanged");
    }

    @Override
    public void onFrameDetected(int actionType, int badFrameType, int progress, int remainTime) {
        LogUtil.i(TAG, "[BEGIN] onFrameDetected");
        LogUtil.i(TAG, "[BEGIN] onFrameDetected " + remainTime);
        // remainTime is shown against the same total of 10000 that is used when an action starts.
        countdownProgressBar.setRemainTimeSecond(remainTime, 10000);
        // Frames are counted until more than 1000 ms have passed since the last update; the count
        // is then shown and reset. Example: if the 24th frame arrives 1005 ms after the last
        // update, the text shows "FrameRate: 24 FPS" and the window restarts at that frame's time.
        frameCount++;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastFrameRateTime > 1000) {
            lastFrameRateTime = currentTime;
            frameRateText.setText("FrameRate: " + frameCount + " FPS");
            frameCount = 0;
        }
        LogUtil.i(TAG, "[END] onFrameDetected");
    }

    /**
     * 活体检测成功之后回调本方法
     *
     * @param verificationPackage
     */

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames verificationPackage) {
        // audioModule is null after onStop, so playAudio can throw here; livenessDone is already
        // set when the catch logs the exception.
        try {
            livenessDone = true;
            audioModule.playAudio(this, "oliveapp_step_hint_verificationpass");

        } catch (Exception e) {
            LogUtil.e(TAG, "TODO", e);
        }

    }

    /**
     * 活体检测失败之后回调本方法
     *
     * @param errorStatus
     * @param verificationPackage
     */

    @Override
    public void onLivenessFail(int errorStatus, LivenessDetectionFrames verificationPackage) {
        // Only status 3 and status 4 have a voice prompt; any other status, such as 5 from
        // onResume, only sets livenessDone. A null audioModule after onStop throws, and the
        // exception is logged.
        try {
            livenessDone = true;

            // 播放语音
            if (3 == errorStatus) {
                audioModule.playAudio(this, "oliveapp_step_hint_verificationfail");
            } else if (4 == errorStatus) {
                audioModule.playAudio(this, "oliveapp_step_hint_timeout");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "TODO", e);
        }
    }

    /**
     * 预开始校验已经完成处理一帧时回调本方法
     *
     * @param prestartDetectionFrame
     * @param frameIndex
     */

    @Override
    public void onPrestartFrameDetected(PrestartDetectionFrame prestartDetectionFrame, int frameIndex) {
        LogUtil.i(TAG, "[BEGIN] onPrestartFrameDetected");
        LogUtil.i(TAG, "[END] onPrestartFrameDetected");
    }

    /**
     * 预开始校验成功之后回调本方法
     *
     * @param cheatDetectionFrames
     */

    @Override
    public void onPrestartSuccess(LivenessDetectionFrames cheatDetectionFrames) {
        LogUtil.i(TAG, "[BEGIN] onPrestartSuccess");
        // The countdown is reset to full and shown only after the pre-start check has passed.
        countdownProgressBar.setRemainTimeSecond(10000, 10000);
        countdownProgressBar.setVisibility(View.VISIBLE);
        LogUtil.i(TAG, "[END] onPrestartSuccess");
    }

    /**
     * 预开始校验失败之后回调本方法
     *
     * @param errorStatus
     */

    @Override
    public void onPrestartFail(int errorStatus) {
        // Only logs; no UI change or retry happens here.
        LogUtil.wtf(TAG, "[END] onPrestartFail");
    }

    // 统计存活实例数，防止Activity泄漏
    private void countObjectCreated() {
        int count;
        // The class lock is shared with finalize, so increments and decrements of the static
        // counter cannot interleave.
        synchronized (LivenessDetectionMainActivity.class) {
            count = ++this.liveInstanceCount;
        }
        Log.i(TAG, "LivenessDetectionMainActivity classObjectCount onCreate: " + count);
        // At the tenth live instance a collection is requested, and from then on a warning is
        // logged. Creation of the instance continues.
        if (count == 10)
            System.gc();
        if (count >= 10)
            Log.w(TAG, "LivenessDetectionMainActivity classObjectCount is high: " + count);
    }

    @Override
    public void finalize() {
        // A failure in the superclass finalize is logged, and the counter is still decremented
        // below.
        try {
            super.finalize();
        } catch (Throwable e) {
            LogUtil.e(TAG, "无法完成finalize...", e);
        }
        int count;
        synchronized (LivenessDetectionMainActivity.class) {
            count = --this.liveInstanceCount;
        }
        Log.i(TAG, "LivenessDetectionMainActivity classObjectCount finalize: " + count);
    }

    /*-------------------------------相机权限申请-----------------------------*/
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A denied camera permission opens the settings dialog with the camera rationale text and the
     * settings and cancel buttons.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.showSettingsDialog(this, getString(R.string.permissions_rc_camera_perm),
                R.string.permissions_setting, R.string.cancel, perms);
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to EasyPermissions with this activity as the receiver of the
        // permission callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * @Description：申请相机权限
     */
    @PermissionRequestCode(requestCode = 1)
    private void requestCameraPermission() {

        // The request is made only when CAMERA is not yet granted, using request code 1, which
        // matches the annotation.
        String[] perms = {Manifest.permission.CAMERA};

        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_rc_camera_perm), 1, perms);
        }
    }
}
