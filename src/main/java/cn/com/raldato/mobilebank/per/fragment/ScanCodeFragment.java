/*
 * Shows a camera preview whose decodes arrive through a CaptureActivityHandler, and can also
 * decode a QR code from a picked picture; in both cases the text goes to handleDecode, which
 * beeps, vibrates and posts it as a UPOrderQuery request. onResume prepares the scanner each time,
 * and the camera opens only once the preview surface exists and the CAMERA permission is held,
 * either at once or later from surfaceCreated. onPause stops the decode handler and closes the
 * camera driver, and onDestroy releases the beep player, so hasSurface, cameraHandler and
 * mediaPlayer carry state across these lifecycle calls. Permission results pass through
 * EasyPermissions under request code 1, the code openCamera requests with.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.easypermissions.AfterPermissionGranted;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.entitiy.pay.UPOrderQueryVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.FileUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.CustomDialog;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.RGBLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.CaptureCallback;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera scan screen that decodes a code from the preview or a picked picture, beeps and vibrates
 * on a hit, and then sends the decoded text as an order query.
 */
public class ScanCodeFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener,
        EasyPermissions.PermissionCallbacks, CaptureCallback {

    /**
     * True between surfaceCreated and surfaceDestroyed; initScanner reads it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Created by openCamera only after the driver opens, and set back to null by onPause so the
     * next open builds a fresh one; getHandler returns it to the decoding side, so that call can
     * return null.
     */
    private CaptureActivityHandler cameraHandler;
    /**
     * Both are reset to null in initScanner before any handler is built, and are passed unchanged
     * to the CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private ViewfinderView viewfinderView;
    private View contentView;
    private TextView photoButton;
    private TextView listenButton;   
    private String statusText="";
    private String hintText="";
    
    /**
     * Set in onCreateView; onActivityResult uses it for the content resolver and openCamera uses
     * it for the permission check.
     */
    Activity activity;
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        contentView = inflater.inflate(R.layout.scan_code_pay_layout, null);
        // CameraManager.get() in onPause and openCamera depends on this init having run first.
        CameraManager.init(getActivity());
        viewfinderView = (ViewfinderView) contentView.findViewById(R.id.viewfinder_view);
        photoButton = (TextView) contentView.findViewById(R.id.spdb_redphoto);
        listenButton = (TextView) contentView.findViewById(R.id.spdb_listen);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        photoButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        // The dialog holds the activity only through a weak reference; handleDecode shows it just
        // before the order query is sent.
        loadingDialog = new LoadingDialog(new WeakReference<Context>(getActivity()));
        loadingDialog.setTipText("正在加载数据,请稍候...");
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because onPause has closed the camera and dropped the handler.
        initScanner();
    }

    public void initScanner() {

        SurfaceView surfaceView = (SurfaceView) contentView.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause the surface may still be alive, and then no surfaceCreated call comes, so
        // the camera has to be opened here; otherwise surfaceCreated opens it once the surface
        // appears.
        if (hasSurface) {
            startCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep is allowed only in normal ringer mode, so silent and vibrate modes mute it;
        // vibration is switched on in every case.
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Quitting and clearing the handler first stops decoding before the driver it reads from
        // is closed, and lets openCamera build a new handler on the next resume.
        if (cameraHandler != null) {
            cameraHandler.quit();
            cameraHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Both preview decodes and picture decodes arrive here; picture decodes pass a null
        // bitmap, which this method never reads.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        // A null or empty text only shows a retry toast and sends nothing; any other text shows
        // the loading dialog and is queried as it is.
        if (resultString== null || "".equals(resultString)) {
            ToastUtil.showSingleToast(getActivity(), "扫描失败，请重试！");
        } else { 
            loadingDialog.show();
            queryOrder(resultString);
        }
    }

    final void showSessionTimeoutDialog() {
        CustomDialog.AlertDialogBuilder dialogBuilder = new CustomDialog.AlertDialogBuilder(getActivity());
        dialogBuilder.setMessage("当前会话超时,请重新登录!");
        dialogBuilder.setTitle("系统提示");
        dialogBuilder.setPositiveButton("确定", new ScanCodeLoginDialogListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Builds {"TransId":"UPOrderQuery","QrCode":qrCode} and posts it to the secure transaction
     * URL; ScanCodeOrderCallback receives this fragment and parses the reply as UPOrderQueryVo.
     */
    public void queryOrder(String qrCode){
        JSONObject orderRequest = new JSONObject();
        try {
            orderRequest.put("TransId", "UPOrderQuery");
            orderRequest.put("QrCode", qrCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpRequester.post(HttpClientProvider.getHttpClient((Context) getActivity()), getActivity(), UrlConfig.getSecureUrl("TRANSACTION_URL"), orderRequest.toString(), new ScanCodeOrderCallback(this,UPOrderQueryVo.class));
    }

    private void startCamera(SurfaceHolder surfaceHolder) {
        openCamera(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera a second time while the
        // surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return cameraHandler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeep() {
        // Skipped when the beep is off or a player already exists, so repeated resumes reuse one
        // prepared player.
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream that the beep plays on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once the player has taken its data source; on
                // IOException it is closed quietly instead and the player is dropped, so
                // playBeepAndVibrate stays silent.
                file.close();
                // Plays the beep at one tenth of full volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                FileUtils.closeQuietly(file);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
            // One 200 ms buzz for each decoded code.
            vibrator.vibrate(200L);
        }
    }

    /**
     * Created during field initialization, so it already exists when initBeep attaches it to a new
     * player.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new ScanCodeBeepCompletionListener(this);

    @Override
    public void handleResult(int requestCode, Intent data) {

    }

    @Override
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The opened activity is removed from this task when the task is next reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens a picker for any image type; request code 0 is the code onActivityResult
            // checks for.
            case R.id.spdb_redphoto:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * A code in the picture picked with request code 0 is handled as a scanned one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the picture at a quarter of its width and height, so a 4000×3000 image
            // becomes 1000×750, one sixteenth of the pixels.
            options.inSampleSize = 4;
            Result result;
            // A file that is no picture (null bitmap) or a picture without a code is refused.
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
                // Tells the QR reader to read the encoded text bytes as UTF-8.
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                result = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints);
            } catch (Exception e) {
                ToastUtil.showSingleToast(activity, "二维码图片选取错误，请重新选取二维码图片！");
                return;
            }
            // Called outside the try block, so exceptions thrown while handling the result are not
            // reported as a bad picture.
            handleDecode(result, null);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied permissions to EasyPermissions together with the camera rationale text
        // and the settings and cancel button labels.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.permissions_rc_camera_perm),
                R.string.permissions_setting,
                R.string.cancel,
                perms);
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions can report back through onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(value = 1)
    private void openCamera(SurfaceHolder surfaceHolder) {
    	String[] perms = {Manifest.permission.CAMERA};
		// Without the permission, a request with code 1 is made and the camera stays closed until
		// a later call finds the permission held.
		if (EasyPermissions.hasPermissions(activity, perms)) {
			try {
				CameraManager.get().openDriver(surfaceHolder);
			} catch (IOException e) {
				ToastUtil.showSingleToast(getActivity(), "打开相机失败，请重试！");
				return;
			} catch (RuntimeException e) {
				ToastUtil.showSingleToast(getActivity(), "打开相机失败，请重试！");
				return;
			}
			// Keeps the existing handler when openCamera runs again while one is still present.
			if (cameraHandler == null) {
				cameraHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
			}
		}else{
			EasyPermissions.requestPermissions(this,getString(R.string.permissions_rc_camera_perm),1,perms);
		}
    }
}
