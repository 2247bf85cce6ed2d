/*
 * Runs a live video session that previews the camera, publishes it through the LivePublisher
 * streaming library, and prepares a LivePlayer for playback. onCreate sets the library delegates,
 * audio and video parameters, and preview before it starts publishing to AppConfig.publishUrl with
 * the chatId extra filled in. Publisher events and the mic and camera toggles all end up as
 * messages on encoderHandler. Screen rotation updates the camera and stream orientation. onDestroy
 * stops preview, publishing and playback. The exit button and the back key both ask for
 * confirmation before the session is closed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.facever.FaceVerLivenessActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.nodemedia.LivePlayer;
import cn.nodemedia.LivePublisher;

public class LiveEncoderActivity extends Activity implements View.OnClickListener, LivePublisher.LivePublishDelegate {

    private SurfaceView previewView;
    private RelativeLayout mainLayout;
    private Button videoButton;
    private Button flashButton;
    private Button switchCameraButton;
    Button camButton;
    Button micButton;
    /**
     * Cleared in onCreate; it decides whether publishing starts, whether mic and camera clicks are
     * acted on, and whether rotation updates the video orientation.
     */
    boolean stopped = false;
    private boolean micEnabled = true;
    private boolean camEnabled = true;
    /**
     * Tracks the flash as reported by LivePublisher.setFlashEnable, not as requested, so the icon
     * matches the hardware.
     */
    private boolean flashOn = false;


    /**
     * Receives every publisher event code from onEventCallback, plus the mic and camera toggle
     * messages sent from onClick.
     */
    private Handler encoderHandler = new LiveEncoderHandler(this);
    Handler playerHandler = new LivePlayerHandler(this);

    public static Activity currentActivity;

    String chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher);

        // Static handle to the newest instance. It is set here and cleared in onDestroy.
        currentActivity = this;
        stopped = false;

        previewView = (SurfaceView) findViewById(R.id.cameraView);

        micButton = (Button) findViewById(R.id.button_mic);
        switchCameraButton = (Button) findViewById(R.id.button_sw);
        videoButton = (Button) findViewById(R.id.button_video);
        flashButton = (Button) findViewById(R.id.button_flash);
        camButton = (Button) findViewById(R.id.button_cam);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        Bundle bundle = getIntent().getExtras();
        // chatId stays null when the extras lack the "chatId" key.
        if (bundle != null && bundle.containsKey("chatId")) {
            chatId = bundle.getString("chatId");
        }
        //按屏幕尺寸设置下方布局的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // The bottom panel gets whatever height remains below a 4:3 area at full screen width,
        // e.g. a 1080x1920 screen gives 1920 - 810 = 1110 px.
        params.height = dm.heightPixels - (dm.widthPixels * 3) / 4;
        params.width = dm.widthPixels;
        mainLayout.setLayoutParams(params);

        micButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        camButton.setOnClickListener(this);

        /**************************
         * 初始化推流器
         ***************************/
        LivePublisher.init(this);
        // The delegate is registered before startPublish so that events from the first connection
        // attempt reach onEventCallback.
        LivePublisher.setDelegate(this);

        LivePlayer.init(this);
        LivePlayer.setDelegate(new PlayerDelegate(LiveEncoderActivity.this));
        // The player is given no view, so nothing is rendered on screen by it here.
        LivePlayer.setUIVIew(null);
        LivePlayer.setBufferTime(1000);//缓冲时间ms

        /**************************
         * 推流器：设置音频参数
         ***************************/
        LivePublisher.setAudioParam(32000, 1);
        /**************************
         * 推流器：设置视频编码分辨率和输出码率
         ***************************/
        LivePublisher.setVideoParam(320, 180, 15, 400000, 1);
        //开启降噪
        LivePublisher.setDenoiseEnable(true);


        /**************************
         * 推流器：开始预览摄像头
         ***************************/
        LivePublisher.startPreview(previewView, getWindowManager().getDefaultDisplay().getRotation(), 1);

        /**************************
         * 推流器：开始推流
         ***************************/
        if (stopped) {

            // stopped was just set to false above, so this branch is not taken inside onCreate.
            LivePublisher.stopPublish();

        } else {
            FaceVerLivenessActivity.sessionClosed = true;
            // "@chatId" in the configured URL is replaced by the chatId extra, and the same URL is
            // logged on the next line.
            LivePublisher.startPublish(AppConfig.publishUrl.replace("@chatId", chatId));
            Logger2.verbose("FACEVERIFICATION_VODIOURL---url",AppConfig.publishUrl.replace("@chatId", chatId));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕方向切换时会执行
        LivePublisher.setCameraOrientation(getWindowManager().getDefaultDisplay().getRotation());
        if (!stopped) {
            //视频方向与屏幕旋转角度一一对应
            switch (getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    LivePublisher.setVideoOrientation(0);
                    break;
                case Surface.ROTATION_90:
                    LivePublisher.setVideoOrientation(1);
                    break;
                case Surface.ROTATION_180:
                    LivePublisher.setVideoOrientation(2);
                    break;
                case Surface.ROTATION_270:
                    LivePublisher.setVideoOrientation(3);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**************************
         * 推流器：关闭
         ***************************/
        LivePublisher.stopPreview();
        // Preview and publishing are stopped before playback, whether or not publishing ever
        // started.
        LivePublisher.stopPublish();
        //停止播放
        LivePlayer.stopPlay();
        // The static handle is cleared only if it still points at this instance, so a newer
        // instance that has already replaced it keeps its reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_mic:
                // The mic toggle is acted on only while stopped is true; otherwise the click is
                // ignored and micEnabled is left unchanged.
                if (!stopped)
                    return;
                micEnabled = !micEnabled;
                LivePublisher.setMicEnable(micEnabled);
                if (micEnabled)
                    encoderHandler.sendEmptyMessage(2101);
                else
                    encoderHandler.sendEmptyMessage(2100);
                break;
            case R.id.button_cam:
                // The camera toggle uses the same stopped gate as the mic toggle.
                if (!stopped)
                    return;
                camEnabled = !camEnabled;
                LivePublisher.setCamEnable(camEnabled);
                if (camEnabled)
                    encoderHandler.sendEmptyMessage(2103);
                else
                    encoderHandler.sendEmptyMessage(2102);
                break;
            case R.id.button_sw:
                LivePublisher.switchCamera();
                // Switching cameras also forces the flash off and resets flashOn and the icon, so
                // the state matches the newly active camera.
                LivePublisher.setFlashEnable(false);
                flashOn = false;
                flashButton.setBackgroundResource(R.drawable.ic_flash_off);
                break;
            case R.id.button_flash:
                int fRes;
                if (flashOn)
                    fRes = LivePublisher.setFlashEnable(false);
                else
                    fRes = LivePublisher.setFlashEnable(true);
                // A result of -1 leaves the icon and flashOn unchanged, 0 means the flash is off,
                // and any other value means it is on.
                if (fRes != -1) {
                    if (fRes == 0) {
                        flashButton.setBackgroundResource(R.drawable.ic_flash_off);
                        flashOn = false;
                    } else {
                        flashButton.setBackgroundResource(R.drawable.ic_flash_on);
                        flashOn = true;
                    }
                }
                break;
            case R.id.button_video:
                // The dialog cannot be dismissed by tapping outside it; the exit listener handles
                // shutdown.
                new AlertDialog.Builder(this)
                        .setTitle("确定要退出视频吗?")
                        .setPositiveButton("确定", new LiveExitClickListener(LiveEncoderActivity.this))
                        .setNegativeButton("取消", new LiveEncoderNoOpListenerA(LiveEncoderActivity.this))
                        .setCancelable(false)
                        .show();
                break;
        }
    }


    @Override
    public void onEventCallback(int event, String msg) {
        // Each library event is forwarded as an empty message whose what field is the event code,
        // so all handling happens in encoderHandler.
        encoderHandler.sendEmptyMessage(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // A back key press is consumed by returning true once the dialog shows; if
                // building the dialog throws, the key falls through to the default back handling.
                new AlertDialog.Builder(this)
                        .setTitle("确定要退出视频吗?")
                        .setPositiveButton("确定", new LiveExitClickListenerB(LiveEncoderActivity.this))
                        .setNegativeButton("取消", new LiveEncoderNoOpListenerB(LiveEncoderActivity.this))
                        .setCancelable(false)
                        .show();
                return true;
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
