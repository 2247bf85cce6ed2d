package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 水波纹背景：startRippleAnimation 后从中心不断扩散的圆环
 */
public class RippleBackground extends RelativeLayout {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long startTime = -1;

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	public void startRippleAnimation() {
		startTime = System.currentTimeMillis();
		invalidate();
	}

	public void stopRippleAnimation() {
		startTime = -1;
		invalidate();
	}

	public boolean isRippleAnimationRunning() {
		return startTime >= 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (startTime < 0) {
			return;
		}
		float max = Math.min(getWidth(), getHeight()) / 2f;
		long elapsed = System.currentTimeMillis() - startTime;
		for (int i = 0; i < 3; i++) {
			float f = ((elapsed + i * 1000) % 3000) / 3000f;
			paint.setAlpha((int) (255 * (1 - f)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
		}
		postInvalidateDelayed(50);
	}
}
