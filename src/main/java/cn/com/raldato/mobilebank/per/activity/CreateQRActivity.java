/*
 * Shows a QR code for a code passed in the launching Intent and lets the user save a rendered copy
 * to the gallery. initViews reads the codeInfo and codeType extras and builds the title bar with
 * back and save buttons. initListeners then encodes codeType, the separator !@#$ and the
 * AES-encrypted content into a QR bitmap for the screen. showSaveDialog draws the code inside
 * qr_layout into qrBitmap and asks for confirmation, and saveBitmapToGallery writes a bitmap as
 * JPEG and registers it with the media store; qrBitmap is recycled in onDestroy.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class CreateQRActivity extends BaseActivity {
	private WeakReference<Context> contextRef;
	private ImageView qrImageView;
	/**
	 * Gives file names of spdb followed by year-month-day-hour-minute-second, so two saves within
	 * the same second reuse a name and the later file replaces the earlier one.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private String content;
	private String codeType;
	Bitmap qrBitmap;
	Context context;

	@Override
	protected int getLayoutId() {
		return R.layout.spdb_create_qr_layout;
	}

	@Override
	protected void initViews() {
		context = this;
		contextRef = new WeakReference<Context>(this);
		Bundle p = getIntent().getExtras();
		if (p != null) {
			// codeType is read only when codeInfo is present; otherwise both fields stay null.
			if (p.containsKey("codeInfo")) {
				content = p.getString("codeInfo");
				codeType = p.getString("codeType");
			}
		}
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView titleView = new TitleBarView(contextRef);
		titleBar.addView(titleView.inflateTitle());
		titleView.setTitle("实物金");
		titleView.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleView.setLeftButtonAction(new CreateQRCloseListener(CreateQRActivity.this));
		titleView.setRightButton("", "保存");
		titleView.setRightAction(new CreateQRSaveListener(CreateQRActivity.this));
		qrImageView = (ImageView) findViewById(R.id.spdb_qr_img);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Depends on initViews having set content, codeType and qrImageView. With null or empty
	 * content nothing is encrypted and the plain value is appended, so codeType A with a null
	 * content gives A!@#$null.
	 */
	@Override
	protected void initListeners() {
		String qrStringToEncrypt;
		if (content != null && !content.equals("")) {
			qrStringToEncrypt = codeType + "!@#$" + AesCipher.encrypt(content);
		} else {
			qrStringToEncrypt = codeType + "!@#$" + content;
		}
		Bitmap qrcodeBitmap = createQrBitmap(qrStringToEncrypt, "");
		qrImageView.setImageBitmap(qrcodeBitmap);
	}
	@SuppressWarnings("deprecation")
	private Bitmap createQrBitmap(String content, String title) {
		Bitmap bitmap = null;
		try {
			QRCodeWriter qRCodeWriter = new QRCodeWriter();
			if (content != null && !"".equals(content) && content.length() >= 1) {
				// 配置参数
				Hashtable hst = new Hashtable();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				com.google.zxing.common.BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200,
						200, hst);
				// 去白边
				int[] rec = bitMatrix.getEnclosingRectangle();
				// getEnclosingRectangle returns left, top, width and height, and one is added to
				// each size. A rectangle of 12, 12, 176, 176 therefore yields a 177 by 177 matrix
				// copied from source columns and rows 12 to 188.
				int resWidth = rec[2] + 1;
				int resHeight = rec[3] + 1;

				BitMatrix resMatrix = new com.google.zxing.common.BitMatrix(resWidth, resHeight);
				resMatrix.clear();
				for (int i = 0; i < resWidth; i++) {
					for (int j = 0; j < resHeight; j++) {
						if (bitMatrix.get(i + rec[0], j + rec[1])) {
							resMatrix.set(i, j);
						}
					}
				}
				int w = resMatrix.getWidth();
				int h = resMatrix.getHeight();
				int[] pixels = new int[w * h];
				// 设置二维码的两种颜色

				for (int y = 0; y < w; y++) {
					for (int x = 0; x < h; x++) {
						if (resMatrix.get(x, y)) {
							// Pixels are stored row by row at index y * w + x. Light modules get
							// 0x00FFFFFF, whose alpha is zero, so the background is transparent.
							pixels[y * w + x] = Color.BLACK;
						} else {
							pixels[y * w + x] = 0x00FFFFFF;
						}
					}
				}

				// 生成黑色像素的二维码
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Builds a fresh QR bitmap the same way initListeners does and places it in qr_layout. The
	 * view is then rendered off screen: it is measured with no size limit so it takes its natural
	 * size, laid out at the origin, and captured through the drawing cache into qrBitmap before
	 * the confirmation dialog opens.
	 */
	final void showSaveDialog() {
		View qrview = View.inflate(CreateQRActivity.this, R.layout.qr_layout, null);
		String qrStringToEncrypt;
		if (content != null && !content.equals("")) {
			qrStringToEncrypt = codeType + "!@#$" + AesCipher.encrypt(content);
		} else {
			qrStringToEncrypt = codeType + "!@#$" + content;
		}
		Bitmap qrcodeBitmap = createQrBitmap(qrStringToEncrypt, "");
		ImageView qrcodeImageView = (ImageView) qrview.findViewById(R.id.spdb_qr_img);
		// 设置图片
		qrcodeImageView.setImageBitmap(qrcodeBitmap);
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		qrview.measure(widthMeasureSpec, heightMeasureSpec);
		qrview.layout(0, 0, qrview.getMeasuredWidth(), qrview.getMeasuredHeight());
		qrview.buildDrawingCache();
		qrBitmap = qrview.getDrawingCache();
		new AlertDialog.Builder(CreateQRActivity.this).setTitle("提示").setMessage("您是否保存此二维码图片!")
				.setNegativeButton("取消", new CreateQRCancelListener(CreateQRActivity.this))
				.setPositiveButton("确定", new CreateQRRetryListener(CreateQRActivity.this)).show();
	}

	@SuppressWarnings("deprecation")
	public void saveBitmapToGallery(Context context, Bitmap mBitmap) {

		File appDir = new File(Environment.getExternalStorageDirectory(), "spdb");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = "spdb" + dateFormat.format(new Date()) + ".jpg";

		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			mBitmap.compress(CompressFormat.JPEG, 100, fos);
			Toast.makeText(CreateQRActivity.this, "在相册保存成功", Toast.LENGTH_LONG).show();
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(CreateQRActivity.this, "保存失败", Toast.LENGTH_LONG).show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(CreateQRActivity.this, "保存失败", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			// insertImage stores its own copy in MediaStore; a failure here is only logged, and
			// the scan broadcast still goes out.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// qrBitmap is set only by showSaveDialog, so this step is skipped if the dialog never
		// opened.
		if (qrBitmap != null)
			qrBitmap.recycle();
	}

}
