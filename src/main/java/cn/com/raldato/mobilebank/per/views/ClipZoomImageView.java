package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 裁剪框中的图片：双指缩放、双击放大或还原、拖动。图片始终盖满居中的正方形裁剪框。
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

	/** 双击放大到的比例: 盖满裁剪框的两倍; 最大比例为其两倍 */
	static float DOUBLE_TAP_SCALE = 2.0f;

	/** 盖满裁剪框的比例, 也是最小比例 */
	float initialScale = 1.0f;
	boolean animating;
	private int horizontalPadding;
	private Drawable fitted;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float lastX, lastY;
	private int lastPointerCount;

	public ClipZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new DoubleTapZoomListener(this));
		setOnTouchListener(this);
	}

	/** 裁剪框: 控件中央的正方形, 边长为控件宽高中较小者减去两侧留白 */
	Rect getFrame() {
		int size = Math.min(getWidth(), getHeight()) - 2 * horizontalPadding;
		int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		return new Rect(left, top, left + size, top + size);
	}

	public float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 新图片或新尺寸: 缩放到刚好盖满裁剪框并居中 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || (!changed && d == fitted)) {
			return;
		}
		fitted = d;
		Rect frame = getFrame();
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		initialScale = Math.max(frame.width() / (float) dw, frame.height() / (float) dh);
		DOUBLE_TAP_SCALE = 2 * initialScale;
		matrix.setScale(initialScale, initialScale);
		matrix.postTranslate((getWidth() - dw * initialScale) / 2, (getHeight() - dh * initialScale) / 2);
		setImageMatrix(matrix);
	}

	/** 平移图片, 使裁剪框内不露出空白 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		Rect frame = getFrame();
		float dx = r.left > frame.left ? frame.left - r.left : r.right < frame.right ? frame.right - r.right : 0;
		float dy = r.top > frame.top ? frame.top - r.top : r.bottom < frame.bottom ? frame.bottom - r.bottom : 0;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = getScale();
		float factor = Math.max(initialScale / scale, Math.min(detector.getScaleFactor(), 2 * DOUBLE_TAP_SCALE / scale));
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		applyMatrix();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/** 双击交给DoubleTapZoomListener, 双指缩放, 单指或双指拖动 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getDrawable() == null || gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleDetector.onTouchEvent(event);
		float x = 0, y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i) / count;
			y += event.getY(i) / count;
		}
		if (count == lastPointerCount && event.getActionMasked() == MotionEvent.ACTION_MOVE && !animating) {
			matrix.postTranslate(x - lastX, y - lastY);
			applyMatrix();
		}
		lastX = x;
		lastY = y;
		lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : count;
		return true;
	}

	/** 裁剪框中的部分, 大小与裁剪框相同 */
	public Bitmap clip() {
		Rect frame = getFrame();
		Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-frame.left, -frame.top);
		draw(canvas);
		return bitmap;
	}

	/** 每16ms缩放一步, 直到targetScale; 以(x, y)为中心 */
	class AutoScaleRunnable implements Runnable {
		private final float targetScale, x, y, step;

		AutoScaleRunnable(float targetScale, float x, float y) {
			this.targetScale = targetScale;
			this.x = x;
			this.y = y;
			step = getScale() < targetScale ? 1.07f : 0.93f;
		}

		@Override
		public void run() {
			float scale = getScale();
			float factor = step > 1 ? Math.min(step, targetScale / scale) : Math.max(step, targetScale / scale);
			matrix.postScale(factor, factor, x, y);
			applyMatrix();
			if (factor == step) {
				postDelayed(this, 16L);
			} else {
				animating = false;
			}
		}
	}
}
