/*
 * Shows one image full screen in a SmoothImageView, which is given the on-screen position and size
 * passed in the launching intent. A path containing "http" is loaded through bitmapLoader. Any
 * other path, including an empty one, is decoded locally with sampling and handed to SetBitmapTask
 * on a separate thread. Back presses and touch releases both install a close listener before
 * calling b() on the view, and onDestroy recycles the bitmaps it holds.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.utils.ImageLoadConfig;
import cn.com.raldato.mobilebank.per.views.SmoothImageView;

public class ImageDetailActivity extends Activity {

	SmoothImageView smoothImageView = null;
	private int locationX;
	private int locationY;
	private int imageWidth;
	private int imageHeight;
	private String imagePath;
	private Bitmap cachedBitmap;
	private net.tsz.afinal.a_2 bitmapLoader;

	Bitmap imageBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		bitmapLoader = net.tsz.afinal.a_2.a(this);
		bitmapLoader.a(new ImageLoadConfig());
		imagePath = getIntent().getStringExtra("images");
		locationX = getIntent().getIntExtra("locationX", 0);
		locationY = getIntent().getIntExtra("locationY", 0);
		imageWidth = getIntent().getIntExtra("width", 0);
		imageHeight = getIntent().getIntExtra("height", 0);
		smoothImageView = new SmoothImageView(this);
		// The view receives the source image's width, height and position from the intent extras,
		// each defaulting to 0 when absent.
		smoothImageView.setOriginalInfo(imageWidth, imageHeight, locationX, locationY);

		if (!TextUtils.isEmpty(imagePath)&&imagePath.contains("http")) {
			bitmapLoader.a(smoothImageView, imagePath);
		} else {
			// Local files are sampled against 600 by 800 before SetBitmapTask runs.
			imageBitmap = decodeSampledBitmap(imagePath, 600, 800);
			Thread thread = new Thread(new SetBitmapTask(this));
			thread.start();
		}
		smoothImageView.a();
		smoothImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		smoothImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(smoothImageView);
	}
	
	/**
	 * Picks the sample factor from width for landscape or square images and from height for
	 * portrait ones. Example, 1200x1800 with 600x800: the image is portrait and taller than 800,
	 * so 1800/800 = 2 and it decodes at 600x900.
	 */
	private Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(pathName, options);
		options.inJustDecodeBounds = false;
		final int width = options.outWidth;
        final int height = options.outHeight;
        int maxNum = 0;
        if (width >= height && width > reqWidth)
        	maxNum = options.outWidth / reqWidth;
        else if (width < height && height > reqHeight)
        	maxNum = options.outHeight / reqHeight;
        else
            maxNum = 1;
        options.inSampleSize = (maxNum <= 0) ? 1 : maxNum;
        
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		return bitmap;
	}

	@Override
	public void onBackPressed() {
		smoothImageView
				.setOnTransformListener(new ImageDetailCloseListener(this));
		smoothImageView.b();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Turns off the exit animation only when the activity is actually finishing, not when it
		// is merely paused.
		if (isFinishing()) {
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			// Any touch release installs the close callback and calls b(), the same sequence as
			// the back press.
			smoothImageView.setOnTransformListener(new ImageDetailCloseCallback(this));
			smoothImageView.b();
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each bitmap is recycled and its field nulled, so a second call does not recycle it
		// again.
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		if (imageBitmap != null) {
			imageBitmap.recycle();
			imageBitmap = null;
		}
	}
}
