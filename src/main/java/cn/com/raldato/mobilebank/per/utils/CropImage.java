package cn.com.raldato.mobilebank.per.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MonitoredActivity;
import cn.com.raldato.mobilebank.per.views.CropOverlay;

import java.io.InputStream;

/**
 * 头像裁剪: 显示选取的图片和裁剪框, 保存时把裁剪区域缩放到 outputX×outputY, 以 "data" 返回.
 */
public class CropImage extends MonitoredActivity {

	final Handler handler = new Handler();
	int aspectX, aspectY, outputX, outputY;
	boolean circleCrop;
	Bitmap bitmap;
	CropImageView imageView;
	CropOverlay cropHighlight;
	Runnable cropRunnable = new CropMatrixRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		imageView = (CropImageView) findViewById(R.id.crop_image);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");
			outputX = extras.getInt("outputX");
			outputY = extras.getInt("outputY");
			circleCrop = "true".equals(extras.getString("circleCrop"));
		}
		try {
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeFile(String.valueOf(getIntent().getData()));
		}
		if (bitmap == null) {
			ToastUtil.showShort(this, "图片选取失败");
			finish();
			return;
		}
		findViewById(R.id.crop_save).setOnClickListener(new SaveClickListener(this));
		findViewById(R.id.crop_cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.crop_rotate).setOnClickListener(new ResetClickListener(this));
		imageView.setImageBitmapResetBase(bitmap, true);
		ProgressDialog dialog = ProgressDialog.show(this, null, "请稍候...", true, false);
		new Thread(new ProgressDialogHolder(this, dialog, new BlockingRunnable(this))).start();
	}

	/** 图片顺时针旋转90度. */
	static Bitmap transformBitmap(Bitmap bitmap) {
		Matrix m = new Matrix();
		m.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/** 在当前图片上重新放一个裁剪框. */
	void initCropArea() {
		imageView.setImageBitmapResetBase(bitmap, true);
		cropHighlight = null;
		cropRunnable.run();
	}

	void saveCrop() {
		if (cropHighlight == null) {
			return;
		}
		Rect r = cropHighlight.getImageRect();
		int w = outputX > 0 ? outputX : r.width();
		int h = outputY > 0 ? outputY : r.height();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		new Canvas(out).drawBitmap(bitmap, r, new Rect(0, 0, w, h), null);
		setResult(RESULT_OK, new Intent().putExtra("data", out));
		finish();
	}

	void removeDialogHolder(ProgressDialogHolder holder) {
		removeLifecycleListener(holder);
	}

	/** 后台任务执行期间显示进度框, 界面销毁时关闭. */
	static class ProgressDialogHolder extends NoOpLifecycleListener implements Runnable {
		final CropImage activity;
		final ProgressDialog dialog;
		private final Runnable job;

		ProgressDialogHolder(CropImage activity, ProgressDialog dialog, Runnable job) {
			this.activity = activity;
			this.dialog = dialog;
			this.job = job;
			activity.addLifecycleListener(this);
		}

		@Override
		public void run() {
			try {
				job.run();
			} finally {
				activity.handler.post(new DismissRunnable(this));
			}
		}

		@Override
		public void onHostDestroy(MonitoredActivity host) {
			dialog.dismiss();
		}
	}
}
