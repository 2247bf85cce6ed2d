/*
 * Lets the user pick a photo of themselves holding their ID card, from the gallery or the camera,
 * preview it, and upload it as JPEG bytes. Tapping the picker area opens SelectPicPopup, whose
 * choice listener calls pickFromGallery or takePhoto. onActivityResult decodes a downscaled
 * bitmap, checks its JPEG size and keeps it in selectedBitmap. Submitting starts UploadTask on a
 * background thread, which posts every UI change back through mainHandler. The volatile uploading
 * flag is shared between that thread and onDestroy.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.SPDBbaseActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.popup.SelectPicPopup;
import cn.com.raldato.mobilebank.per.utils.FileUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the single hand-held ID card photo; the bitmap lives in selectedBitmap from selection
 * until onDestroy.
 */
public class IdCardOnePicActivity extends SPDBbaseActivity {
    private TitleBarView titleBar;
    CustomDialog2 progressView;
    CustomDialog2.AlertDialogBuilder progressListener;
    /**
     * Held weakly and used as the context for toasts, the loading dialog and the title bar, so
     * those helpers do not pin the activity.
     */
    WeakReference<Context> contextRef;

    private LinearLayout pickPicLayout;
    private LinearLayout submitLayout;
    private PopupWindow photoPopup;
    private ImageView previewView;
    /**
     * Shared static name of the file the camera writes into external storage, read back under the
     * same name in onActivityResult.
     */
    public static String photoFileName;
    public static String placeholderText = "";
    private Bitmap selectedBitmap;
    /**
     * Volatile because the upload thread clears it while onDestroy on the main thread reads it.
     */
    private volatile boolean uploading;
    /**
     * Created on the main thread, so runnables posted to it from the upload thread run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Created lazily on the first upload, then reused for later uploads from this activity.
     */
    private HttpClient httpClient = null;

	public LoadingDialog loadingDialog;
	/**
	 * Receives the message with what = 1111 that sendUploadResult sends after a successful upload.
	 */
	private Handler messageHandler = new UploadStatusHandler(this);
	ImageView uploadStatusView;

    static {
        // Runs once when the class loads, so every capture in the same process reuses this
        // timestamped name and overwrites the previous file.
        DateFormat df = new DateFormat();
        photoFileName = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_onepic_layout);
        contextRef = new WeakReference<Context>(this);
		loadingDialog = new LoadingDialog(contextRef);
        ActivityStack.getInstance().push(this);
        this.initTitleBar();
        this.initViews();
    }

    private void initTitleBar() {
        LinearLayout parent = (LinearLayout) findViewById(R.id.title_bar_layout);
        titleBar = new TitleBarView(contextRef);
        parent.addView(titleBar.inflateTitle());
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new IdCardOnePicCloseListener(this));
        titleBar.setTitle(getResources().getString(R.string.netacc_picpage_title));
    }

    private void initViews() {
        uploadStatusView = (ImageView) findViewById(R.id.upload_status);
        previewView = (ImageView) findViewById(R.id.idcard_andperpic_preview);
        pickPicLayout = (LinearLayout) findViewById(R.id.idcard_andper_pic);
        submitLayout = (LinearLayout) findViewById(R.id.pic_submit_btn);
        pickPicLayout.setOnClickListener(new ButtonClickListener());
        submitLayout.setOnClickListener(new ButtonClickListener());
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.idcard_andper_pic:
                    showPhotoPopup();
                    break;
                case R.id.pic_submit_btn:
                    submitPhoto();
                    break;
                default:
                    break;
            }
        }
    }

    private void showPhotoPopup() {
        // A new popup is built on each tap; pickFromGallery and takePhoto dismiss the most recent
        // one through photoPopup.
        photoPopup = new SelectPicPopup(this, new IdCardOnePicChoiceListener(this));
        photoPopup.showAtLocation((View) findViewById(R.id.idcard_onepid_lay),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void pickFromGallery() {
        photoPopup.dismiss();
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 0 routes the result to the gallery branch of onActivityResult.
        startActivityForResult(openAlbumIntent, 0);
    }

    public void takePhoto() {
        photoPopup.dismiss();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra("orientation", 0);
        // The camera writes the full image to this file rather than returning it in the result
        // intent, which is why case 1 ignores data.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), photoFileName)));
        // Request code 1 routes the result to the camera branch, which decodes from the same path.
        startActivityForResult(openCameraIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving any earlier selection and preview
        // unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap tmpBitmap;
            switch (requestCode) {
                case 0:
                    if (data == null) {
                        Toast.makeText(contextRef.get(), "图片选取失败!请重新选择.",
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    Uri selectedImage = data.getData();
                    try {
                        if (selectedImage != null) {
                            // Gallery images are sampled against 800 by 480, with the limit picked
                            // by orientation inside decodeUriBitmap.
                            tmpBitmap = decodeUriBitmap(selectedImage, 800, 480);
                            // The bitmap is compressed at quality 100 only to measure it; the
                            // bytes are discarded, and the upload compresses it again.
                            byte[] tmp2data = compressToJpeg(tmpBitmap);
                            // A bitmap is accepted only when its encoded size is under this
                            // threshold; otherwise selectedBitmap and the preview keep their
                            // previous values.
                            if (tmp2data.length < 1.1037642105263157E06) {
                                selectedBitmap = tmpBitmap;
                                previewView.setBackgroundDrawable(new BitmapDrawable(tmpBitmap));
                            } else {
                                Toast.makeText(contextRef.get(), "图片过大，请选择5M以内图片",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(contextRef.get(), "图片选取失败!请重新选择.",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contextRef.get(), "图片选取失败!请重新选择.",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    try {
                        // Camera output is read back from external storage and scaled to fit
                        // within 800 by 600.
                        tmpBitmap = decodeSampledBitmap(Environment
                                .getExternalStorageDirectory() + "/" + photoFileName, 800, 600);
                        byte[] tmp2data = compressToJpeg(tmpBitmap);
                        if (tmp2data.length < 1.1037642105263157E06) {
                            selectedBitmap = tmpBitmap;
                            previewView.setBackgroundDrawable(new BitmapDrawable(tmpBitmap));
                        } else {
                            Toast.makeText(contextRef.get(), "图片过大，请选择5M以内图片",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(contextRef.get(), "图片选取失败!请重新选择.",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the bitmap into the media store; the mounted broadcast is only sent when external
     * storage is mounted and the SDK level is below 19.
     */
    public void saveToGallery(Bitmap bmp) {
        // 先保存至相册
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "myPhoto", "");
        // 后通知图库有新的图片文件
        if (!isSdCardMounted()) {
            Toast.makeText(contextRef.get(), "sdcard 不存在!", Toast.LENGTH_LONG).show();
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;

            if (sdkVersion < 19) {
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        }
    }

    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Fits a file image inside reqWidth by reqHeight in two steps, first a coarse sample while
     * decoding and then an exact scale. Example, 3264x2448 with 800x600: both ratios are 4.08, so
     * inSampleSize is 4 and the decode gives 816x612. Then scale = min(1, 0.980, 0.980), which
     * yields 800x600.
     */
    public Bitmap decodeSampledBitmap(String res, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeFile(res, options);

        // 原始图片宽度、高度
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        float widthScale = 0;
        float heightScale = 0;

        // For an image that already fits, both scales stay 0, so inSampleSize becomes 0, which
        // BitmapFactory treats as 1.
        if (imageWidth > reqWidth || imageHeight > reqHeight) {
            widthScale = ((float) imageWidth) / reqWidth;
            heightScale = ((float) imageHeight) / reqHeight;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) Math.max(widthScale, heightScale);
        Bitmap decoded = BitmapFactory.decodeFile(res, options);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);

        // Capping the scale at 1 means a small image is never enlarged, only shrunk to fit both
        // bounds.
        float scale = Math.min(1f, Math.min((float) reqWidth / decoded.getWidth(), (float) reqHeight / decoded.getHeight()));
        Bitmap result = Bitmap
                .createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true);
        return result;
    }

    /**
     * Opens the content URI twice, once for the bounds and once for the pixels, because the first
     * stream has been consumed. The sample factor uses width for landscape or square images and
     * height for portrait ones. Example, 4000x3000 with 800x480 gives 4000/800 = 5. BitmapFactory
     * rounds that down to 4.
     */
    private Bitmap decodeUriBitmap(Uri uri, int reqWidth, int reqHeight)
            throws FileNotFoundException {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = null;

        opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream boundsIn = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsIn, null, opts);
        } finally {
            FileUtils.closeQuietly(boundsIn);
        }

        opts.inJustDecodeBounds = false;

        final int width = opts.outWidth;
        final int height = opts.outHeight;
        int maxNum = 0;
        if (width >= height && width > reqWidth)
            maxNum = opts.outWidth / reqWidth;
        else if (width < height && height > reqHeight)
            maxNum = opts.outHeight / reqHeight;
        else
            maxNum = 1;
        // Guards the integer division, which can give 0; an image within bounds already gets 1
        // from the else branch.
        opts.inSampleSize = (maxNum <= 0) ? 1 : maxNum;

        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            FileUtils.closeQuietly(in);
        }
        return bitmap;
    }

    /**
     * Needs a previously accepted photo. It shows the loading dialog and raises uploading before
     * the thread starts, so onDestroy will not recycle the bitmap while the thread is compressing
     * it.
     */
    private void submitPhoto() {
        if (selectedBitmap == null) {
            Toast.makeText(contextRef.get(), "请上传手持身份证照片", Toast.LENGTH_LONG).show();
            return;
        }

        loadingDialog.setTipText("正在加载,请您稍候...");
        loadingDialog.show();
        uploading = true;
        // Flag "4" is passed through to the upload URL query string.
        new Thread(new IdCardOnePicActivity.UploadTask("4")).start();
    }

    private void sendUploadResult(String flag){
		Message msg = new Message();
		msg.what = 1111;
		messageHandler.sendMessage(msg);
	}

    /**
     * Sends the bitmap's JPEG bytes as the raw POST body to the configured upload URL with the
     * flag as a query parameter. It returns null if a protocol or I/O error occurs, and UploadTask
     * treats null as a network timeout.
     */
    public HttpResponse uploadPicture(String flag, Bitmap bitmap) {
        if (httpClient == null) {
            HttpClientProvider provider = HttpClientProvider.getInstance(this);
            httpClient = provider.getHttpClient();
        }

        HttpResponse response = null;

        try {
            HttpPost method;

            method = new HttpPost(UrlConfig.getSecureUrl("IDCARDPIC_UPLOAD") + "?flag=" + flag);

            // Sets a 60-second socket timeout on the shared client's parameters, which also
            // affects later requests made with this client.
            httpClient.getParams().setParameter("http.socket.timeout", new Integer(1000 * 60));

            ByteArrayEntity bae = new ByteArrayEntity(compressToJpeg(bitmap));

            method.setEntity(bae);

            method.addHeader("Content-Type", "multipart/form-data");

            response = httpClient.execute(method);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Encodes at maximum JPEG quality; both the size check and the upload body go through here.
     */
    public byte[] compressToJpeg(Bitmap tmpBitmap) {
        ByteArrayOutputStream baoss = new ByteArrayOutputStream();
        tmpBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baoss);
        byte[] tmpdata = baoss.toByteArray();
        try {
            baoss.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpdata;
    }

    /**
     * Runs on a worker thread and never touches views directly; each result is turned into a
     * runnable posted to mainHandler.
     */
    class UploadTask implements Runnable {
        final IdCardOnePicActivity activity = IdCardOnePicActivity.this;
        String flag;

        public UploadTask(String flags) {
            flag = flags;
        }

        @Override
        public void run() {
            String openFailedMsg = null; // 上传失败原因
            try {
				// Reads selectedBitmap from the worker thread; the uploading flag keeps onDestroy
				// from recycling it meanwhile.
				HttpResponse response = uploadPicture(flag, selectedBitmap);
                

                if (response != null) {
                    int statuscode = response.getStatusLine().getStatusCode();
                    if (statuscode == org.apache.http.HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        
                        JSONObject jobj = new JSONObject(strResult);

                        // getString throws JSONException when STATUS is absent, which is caught
                        // below and turned into the generic upload failure toast.
                        String status = jobj.getString("STATUS");

                        // "1" is success, "005" only dismisses the loading dialog, and any other
                        // status shows the server's MSG text in a dialog.
                        if (status.equals("1")) {
							sendUploadResult(flag);
                            onUploadSuccess();
                            // These early returns still run the finally block, so the progress
                            // dialog is dismissed on every path.
                            return;
                        } else if(status.equals("005")){
                            dismissLoading();
                            return;
                        }else {
                            String strmsg = jobj.getString("MSG");
                            showMessage(strmsg);
                            return;
                        }
                    } else {
                        // A non-200 reply is reported with its status code through the toast
                        // posted in finally.
                        openFailedMsg = "登录失败,远程服务器回复数据错误!错误号:" + statuscode;
                    }
                } else {
                    showMessage("网络连接超时,请重试!");
                    return;
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                openFailedMsg = "图片上传失败,请重新上传";
            } catch (JSONException je) {
                je.printStackTrace();
                openFailedMsg = "图片上传失败,请重新上传";
            } catch (Exception exOpenAccBase) {
                exOpenAccBase.printStackTrace();

                openFailedMsg = "图片上传失败,请重新上传";

            } finally {
                // Clears uploading on every exit path, including exceptions, so a later onDestroy
                // can recycle the bitmap.
                uploading = false;
                // 取消进度对话框
                mainHandler.post(new DismissProgressTask(this));

                // 上传失败给出提示信息
                if (openFailedMsg != null) {
                    mainHandler.post(new ShowUploadToastTask(this, openFailedMsg));
                }
            }
        }
    }

    public void showMessage(String msg) {
        mainHandler.post(new ShowMessageDialogTask(this, msg));
    }

    public void dismissLoading() {
        mainHandler.post(new SessionTimeoutTask(this));
    }

    public void onUploadSuccess() {
        mainHandler.post(new UploadSuccessTask(this));
    }

    @Override
    public void onDestroy() {
        // The bitmap is skipped while an upload is running because the worker thread may still be
        // encoding it.
        if (selectedBitmap != null && !uploading) {
            selectedBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly instead of using the default handling; other keys fall
		// through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
