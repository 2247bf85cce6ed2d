/*
 * Scans QR codes, from the live camera or from a picked gallery image, and turns a recognised code
 * into a product-info request and then a web detail page. initCamera opens the camera once the
 * preview surface exists and CAMERA permission is held, and it is called from onResume or from
 * surfaceCreated; onPause shuts down the capture handler and the driver again. Camera results
 * arrive in handleDecode, and gallery images pass through onActivityResult and decodeQrFromBitmap.
 * Both paths take the id after spreadSaleQRCodeId= or SerialNo= with queryValue and hand it to
 * requestProductInfo, while openProductDetail turns a JSON response into the detail-page URL and
 * finishes the activity.
 */
package com.talviren.zbar;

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
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.FileUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.android.RGBLuminanceSource;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.GlobalHistogramBinarizer;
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

public class BuyProductFragment extends Fragment implements SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks, CaptureCallback {

    /**
     * Created by initCamera only while null and set back to null in onPause, so each resume that
     * opens the camera gets a fresh handler; getHandler may return null before that.
     */
    private CaptureActivityHandler captureHandler;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to open the camera at
     * once or to wait for the surface callback.
     */
    private boolean hasSurface;

    /**
     * Recomputed on every resume from the ringer mode; both flags gate playBeepAndVibrate.
     */
    private boolean playBeep;
    private boolean vibrate;

    Activity activity;
    LoadingDialog loadingDialog;


    private String scanResultText = "";

    private String lastScanText = "";

    private View contentView;

    //从相册选取图片的请求码
    private final int requestCodeGallery = 110;

    private List<Object> itemList = null;

    private SurfaceHolder surfaceHolder;
    /**
     * 标题栏
     */
    private TitleBarView titleBar;
    public Handler messageHandler = new BuyProductHandler(this);
    private Vector<BarcodeFormat> decodeFormats;


    private ViewfinderView viewfinderView;
    private TextView redPhotoView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        contentView = inflater.inflate(R.layout.buy_product_fragment, null);
        //初始化 CameraManager
        CameraManager.init(getActivity());
        viewfinderView = (ViewfinderView) contentView.findViewById(R.id.viewfinder_view);
        redPhotoView = (TextView) contentView.findViewById(R.id.spdb_redphoto);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());

        LinearLayout body = (LinearLayout) contentView.findViewById(R.id.ll_title);
        titleBar = new TitleBarView(new WeakReference<Activity>(getActivity()));
        body.addView(titleBar.inflateTitle());
        titleBar.setTitle("扫一扫·拍拍付");
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        // 标题栏返回事件监听
        titleBar.setLeftButtonAction(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });
        redPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.spdb_redphoto) {
                    // ACTION_PICK over external images; the chosen picture comes back to
                    // onActivityResult under requestCodeGallery.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, requestCodeGallery);
                }

            }
        });
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The surface view is looked up again on each resume and the holder field refreshed, since
        // surfaceCreated replaces it with the holder it is given.
        SurfaceView surfaceView = (SurfaceView) contentView.findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // With a surface already live, open the camera now; otherwise register for surfaceCreated,
        // which opens it once the surface exists.
        if (hasSurface) {
            initCameraIfReady();
        } else {
            surfaceHolder.addCallback(this);
            // Push buffers are required for camera preview on old platform levels; newer levels
            // ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both stay null in the shown code, so the capture handler is always built with null
        // formats and a null charset.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The beep is allowed only in normal ringer mode; silent or vibrate mode mutes it, while
        // vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Quit the decode loop before closing the driver, and drop the handler so initCamera
        // creates a new one on the next open.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.verbose("ScanningActivity", "requestCode: " + requestCode, "ppp" + resultCode);
        // Only a successful pick from the gallery request is handled; a cancelled pick returns
        // nothing to decode.
        if (requestCode == requestCodeGallery && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // try-with-resources closes the image stream after the decode, including on the early
            // return.
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // decodeStream returns null when the data is not a decodable image.
                if (bitmap == null) {
                    ToastUtil.showSingleToast(activity, "二维码图片解析错误");
                    return;
                }
                //切二维码图片
                int bmpHeight = bitmap.getHeight();
                int bmpWidth = bitmap.getWidth();
                //分辩率
                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                int qrcodeHeight = dipToPixels(300, activity);
                // Tall images are cropped to their bottom-right region: the right half in width
                // and the bottom 300 dip in height. At densityDpi 480 the threshold is 1050 px and
                // the crop is 900 px high, so a 1080x1920 image becomes the 540x900 area starting
                // at x 540, y 1020.
                if (bmpHeight >= dipToPixels(350, activity)) {
                    bitmap = Bitmap.createBitmap(bitmap, bmpWidth / 2, bmpHeight - qrcodeHeight, bmpWidth / 2, qrcodeHeight);
                }
                decodeQrFromBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据分辨率，dpi转px,描点法
     */
    public int dipToPixels(float dipValue, Context context) {
        // The ratio is float division. densityDpi 480 gives 3, and 240 gives 1.5, so 300 dip
        // becomes 450 px.
        float dpRatio = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dipValue * dpRatio);
    }

    /**
     * Returns the text after the first key= up to the next '&' or the end. For "id=5" and key id,
     * start is 0+2+1=3 and no '&' follows, so the result is "5". If key= is absent, indexOf gives
     * -1 and start becomes key.length(), so callers check contains first.
     */
    private static String queryValue(String text, String key) {
        int start = text.indexOf(key + "=") + key.length() + 1;
        int end = text.indexOf('&', start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    /**
     * 从我的相册选择二维码图片
     *
     * @param bitmap 解析二维码图片
     */
    private void decodeQrFromBitmap(Bitmap bitmap) {
        Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
        // The hint makes the reader decode the code's byte content as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
        com.google.zxing.Result result = null;
        try {
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
            // The global-histogram binarizer thresholds the picture against one histogram of the
            // whole image.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            // decode throws NotFoundException, ChecksumException or FormatException when no
            // readable QR code is found; each lands in a catch below with the same toast.
            result = reader.decode(binaryBitmap, hints);
            String str = result.getText();

            // Codes with spreadSaleQRCodeId= skip this block and use that key; otherwise a
            // SerialNo= key is used, and any other content is rejected and a preview restart is
            // queued.
            if (str == null || !(str.contains("spreadSaleQRCodeId="))) {
                if (str.contains("SerialNo=")) {
                    // The value is kept up to the next '&'. "a?x=1&SerialNo=77&y=2" yields "77".
                    String spreadSaleQRCodeId = queryValue(str, "SerialNo");
                    requestProductInfo(spreadSaleQRCodeId);
                    return;
                }
                ToastUtil.showSingleToast(activity, "二维码图图片选取错误，非营销二维码图！");
                restartPreviewDelayed(10000);
                return;
            }

            String spreadSaleQRCodeId = queryValue(str, "spreadSaleQRCodeId");
            requestProductInfo(spreadSaleQRCodeId);


        } catch (NotFoundException e) {
            ToastUtil.showSingleToast(activity, "二维码图片解析错误");
            e.printStackTrace();
        } catch (ChecksumException e) {
            ToastUtil.showSingleToast(activity, "二维码图片解析错误");
            e.printStackTrace();
        } catch (FormatException e) {
            ToastUtil.showSingleToast(activity, "二维码图片解析错误");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stop the inactivity timer and release the beep player before the fragment's own
        // teardown; the field is nulled so no later call starts a released player.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        ScreenUtils.releaseView(viewfinderView);
        ScreenUtils.releaseView(contentView);

        ScreenUtils.release(captureHandler);
        ScreenUtils.release(Boolean.valueOf(hasSurface));
        ScreenUtils.release(decodeFormats);
        ScreenUtils.release((Object) characterSet);
        ScreenUtils.release(inactivityTimer);
        ScreenUtils.release(mediaPlayer);
        ScreenUtils.release(Boolean.valueOf(playBeep));

    }


    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Each camera decode resets the inactivity timer and gives audible and haptic feedback
        // before the text is examined.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = rawResult.getText();
        // The branch order means a code carrying both keys uses spreadSaleQRCodeId; unrecognised
        // content gets a toast and a queued preview restart, while an empty text only gets a
        // toast.
        if (result.equals("")) {
            Toast.makeText(getActivity(), "Scan failed!", Toast.LENGTH_SHORT).show();
        } else if (result.contains("spreadSaleQRCodeId=")) {
            String spreadSaleQRCodeId = queryValue(result, "spreadSaleQRCodeId");

            requestProductInfo(spreadSaleQRCodeId);
            return;
        } else if (result.contains("SerialNo=")) {
            String spreadSaleQRCodeId = queryValue(result, "SerialNo");

            requestProductInfo(spreadSaleQRCodeId);
        } else {
            Toast.makeText(getActivity(), "非我行产品", Toast.LENGTH_SHORT).show();
            restartPreviewDelayed(10000);
            return;
        }
    }

    /**
     * Both key styles arrive here and are always sent under the SerialNo field with TransId
     * WXShareInfo; the reply goes to BuyProductQueryCallback bound to this fragment. The loading
     * dialog is shown first, before the JSON is built.
     */
    private void requestProductInfo(String spreadSaleQRCodeCode) {

        showLoadingDialog();

        JSONObject reqJo = new JSONObject();
        try {
            reqJo.put("TransId", "WXShareInfo");
            reqJo.put("SerialNo", spreadSaleQRCodeCode);

            HttpRequester.post(HttpClientProvider.getClient((Context) getActivity()), getActivity(), UrlConfig.getSecureUrl("TRANSACTION_URL") + "?registerTransId=WXShareInfo", reqJo.toString(), new BuyProductQueryCallback(this, String.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a BuyProductUnauthorizedTask for this fragment to uiHandler, so it runs on that
     * handler's thread at its next turn.
     */
    public void restartPreviewDelayed(long delayMS) {
        uiHandler.post(new BuyProductUnauthorizedTask(this));
    }


    private void initCameraIfReady() {
        initCamera();
    }

    private Handler uiHandler = new Handler();


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated create; the holder passed in replaces the one taken in
        // onResume before the camera opens on it.
        if (!hasSurface) {
            hasSurface = true;
            surfaceHolder = holder;
            initCameraIfReady();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is closed in onPause.
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }


    private void initBeep() {

        // Builds the player once, and only while beeps are allowed; a player built earlier is kept
        // even if a later resume turns playBeep off.
        if (playBeep && mediaPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource returns; the player keeps its
                // own reference.
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is released and nulled, so scans continue without sound.
                FileUtils.closeQuietly(file);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BuyProductPlaybackListener(this);


    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // A 200 ms vibration on every camera decode while vibrate is set.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, Intent intent) {

    }

    @Override
    public void launchBrowser(String browserStr) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(browserStr));
        // The browser activity is cleared from this task when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        this.startActivity(intent);
    }


    /**
     * 显示加载进度框
     */
    public void showLoadingDialog() {
        // A new dialog replaces the field on every call and is handed to BuyProductShowDialogTask,
        // which runs on the UI thread.
        loadingDialog = new LoadingDialog(new WeakReference<Activity>(getActivity()));
        loadingDialog.setTipText("正在加载数据,请稍候...");
        activity.runOnUiThread(new BuyProductShowDialogTask(this));
    }

    final void openProductDetail(String result) {

        String url = null;
        // The hosting activity is finished after the detail page is started from it.

        try {

            // A missing CustomerId, ProductNo, ProductClass or ShareReason makes getString throw,
            // and the method returns without opening a page.
            JSONObject productInfo = new JSONObject(result);


            // ProductNo is sent as Finance_no and ProductClass as FinanceShowType; OsType is
            // always android and clientFlag always 1.
            url = AppConfig.serverUrl + "appNew/LCSY/LCXQ.jsp" + "?CustomerId=" + productInfo.getString("CustomerId") + "&OsType="
                    + "android" + "&APP_VERSION=" + AppConfig.appVersion + "&Finance_no=" + productInfo.getString("ProductNo")
                    + "&FinanceShowType=" + productInfo.getString("ProductClass") + "&ShareReason=" + productInfo.getString("ShareReason")
                    + "&clientFlag=1";

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Intent in = new Intent();
        in.setClass(activity, ComWebviewActivity.class);

        // ComWebviewActivity receives the page address under url and its title under title.
        Bundle params = new Bundle();
        params.putString("url", url);
        params.putString("title", "理财产品详情");
        in.putExtras(params);
        activity.startActivity(in);
        activity.finish();


    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the camera rationale text and the settings and cancel labels to EasyPermissions
        // along with the denied perms.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permissions_rc_camera_perm),
                R.string.permissions_setting, R.string.cancel, perms);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to EasyPermissions with this fragment as the receiver of its
        // granted and denied callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Request code 1 here matches the code passed to requestPermissions below.
     */
    @PermissionRequestCode(requestCode = 1)
    private void initCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        // With permission held, an open failure of either kind shows a toast and returns before
        // any capture handler is created.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            try {
                //打开并初始化摄像头
                CameraManager.get().openDriver(surfaceHolder);
            } catch (IOException ioe) {
                ToastUtil.showSingleToast(activity, "打开相机失败，请重试！");
                return;
            } catch (RuntimeException e) {
                ToastUtil.showSingleToast(activity, "打开相机失败，请重试！");
                return;
            }
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }
        } else {
            // Without permission the camera is not opened here; only the request with code 1 is
            // made.
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_rc_camera_perm), 1, perms);
        }
    }
}
