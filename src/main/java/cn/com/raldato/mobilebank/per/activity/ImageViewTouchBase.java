package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁剪界面的图片视图: 图片按比例居中显示, 可缩放(zoomTo).
 */
public class ImageViewTouchBase extends ImageView {

	public final Handler handler = new Handler();
	protected final Matrix baseMatrix = new Matrix();
	protected final Matrix suppMatrix = new Matrix();
	protected ImageRotation rotation = new ImageRotation(null);
	private Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = onLayoutRunnable;
		if (r != null) {
			onLayoutRunnable = null;
			r.run();
		}
		if (rotation.getBitmap() != null) {
			fitBase();
			setImageMatrix(getImageViewMatrix());
		}
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageRotateBitmapResetBase(new ImageRotation(bitmap), resetSupp);
	}

	public void setImageRotateBitmapResetBase(ImageRotation bitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			// 尚未布局, 等 onLayout 时再设置
			onLayoutRunnable = new RotateBitmapTask(this, bitmap, resetSupp);
			return;
		}
		rotation = bitmap;
		setImageBitmap(bitmap.getBitmap());
		if (bitmap.getBitmap() != null) {
			fitBase();
		} else {
			baseMatrix.reset();
		}
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	private void fitBase() {
		float w = rotation.getDisplayWidth(), h = rotation.getDisplayHeight();
		float scale = Math.min(getWidth() / w, getHeight() / h);
		baseMatrix.reset();
		baseMatrix.postConcat(rotation.getRotationMatrix());
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - w * scale) / 2F, (getHeight() - h * scale) / 2F);
	}

	public Matrix getImageViewMatrix() {
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(suppMatrix);
		return m;
	}

	public float getScale() {
		float[] v = new float[9];
		suppMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	/** 图片小于视图时居中, 大于视图时不留空边. */
	public void center(boolean horizontal, boolean vertical) {
		if (rotation.getBitmap() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, rotation.getBitmap().getWidth(), rotation.getBitmap().getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = 0, dy = 0;
		if (vertical) {
			dy = rect.height() < getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
					: rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
		}
		if (horizontal) {
			dx = rect.width() < getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
					: rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
		}
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
		float oldScale = getScale();
		handler.post(new ZoomAnimationTask(this, durationMs, System.currentTimeMillis(), oldScale,
				(scale - oldScale) / durationMs, centerX, centerY));
	}
}
