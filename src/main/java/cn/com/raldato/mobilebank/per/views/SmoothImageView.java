package cn.com.raldato.mobilebank.per.views;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/***
 * 查看大图: 从缩略图的位置和大小平滑放大到全屏(a), 退出时缩回原位(b)
 * 
 */
public class SmoothImageView extends ImageView {

	public interface TransformListener {
		/***
		 * @param mode 1: 进入动画结束, 2: 退出动画结束
		 */
		void onTransformComplete(int mode);
	}

	static class LocationSizeF {
		float left;
		float top;
		float width;
		float height;
	}

	static class Transform {
		float scale;
		LocationSizeF rect = new LocationSizeF();
	}

	private int originalWidth;
	private int originalHeight;
	private int originalLocationX;
	private int originalLocationY;
	/** 0: 无动画, 1: 进入, 2: 退出 */
	int transformState;
	private boolean transformStart;
	Transform transform;
	TransformListener transformListener;
	int bgAlpha;

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * 缩略图的大小和在屏幕上的位置
	 */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		originalWidth = width;
		originalHeight = height;
		originalLocationX = locationX;
		originalLocationY = locationY;
	}

	public void setOnTransformListener(TransformListener listener) {
		transformListener = listener;
	}

	/***
	 * 进入动画
	 */
	public void a() {
		startTransform(1);
	}

	/***
	 * 退出动画
	 */
	public void b() {
		startTransform(2);
	}

	private void startTransform(int state) {
		transformState = state;
		transformStart = true;
		invalidate();
	}

	private Transform thumbnailTransform(Drawable d) {
		int[] location = new int[2];
		getLocationOnScreen(location);
		Transform t = new Transform();
		t.rect.left = originalLocationX - location[0];
		t.rect.top = originalLocationY - location[1];
		t.rect.width = originalWidth;
		t.rect.height = originalHeight;
		t.scale = Math.max((float) originalWidth / d.getIntrinsicWidth(), (float) originalHeight / d.getIntrinsicHeight());
		return t;
	}

	private Transform fullTransform(Drawable d) {
		Transform t = new Transform();
		t.rect.width = getWidth();
		t.rect.height = getHeight();
		t.scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		return t;
	}

	private void animateTransform(Drawable d) {
		Transform from = thumbnailTransform(d);
		Transform to = fullTransform(d);
		int fromAlpha = 0;
		int toAlpha = 255;
		if (transformState == 2) {
			Transform t = from;
			from = to;
			to = t;
			fromAlpha = 255;
			toAlpha = 0;
		}
		transform = from;
		bgAlpha = fromAlpha;
		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(300);
		animator.setValues(PropertyValuesHolder.ofFloat("scale", from.scale, to.scale),
				PropertyValuesHolder.ofFloat("left", from.rect.left, to.rect.left),
				PropertyValuesHolder.ofFloat("top", from.rect.top, to.rect.top),
				PropertyValuesHolder.ofFloat("width", from.rect.width, to.rect.width),
				PropertyValuesHolder.ofFloat("height", from.rect.height, to.rect.height),
				PropertyValuesHolder.ofInt("alpha", fromAlpha, toAlpha));
		animator.addUpdateListener(new SmoothImageUpdateListener(this));
		animator.addListener(new SmoothImageAnimatorListener(this, transformState));
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (transformState == 0 || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		if (transformStart) {
			transformStart = false;
			animateTransform(d);
		}
		canvas.drawColor(Color.argb(bgAlpha, 0, 0, 0));
		int saveCount = canvas.save();
		LocationSizeF r = transform.rect;
		canvas.clipRect(r.left, r.top, r.left + r.width, r.top + r.height);
		canvas.translate(r.left + (r.width - d.getIntrinsicWidth() * transform.scale) / 2,
				r.top + (r.height - d.getIntrinsicHeight() * transform.scale) / 2);
		canvas.scale(transform.scale, transform.scale);
		d.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
