package cn.com.raldato.mobilebank.per.views.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带箭头的气泡容器：圆角白底，箭头在上边或下边，距左边 arrowOffset
 */
public class BubbleLayout extends FrameLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private ArrowPosition arrowPosition = ArrowPosition.TOP;
	private int arrowOffset;
	private final int arrowSize;

	public BubbleLayout(Context context) {
		this(context, null);
	}

	public BubbleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
		arrowSize = (int) (8 * context.getResources().getDisplayMetrics().density);
		applyPadding();
	}

	public void setArrowPosition(ArrowPosition position) {
		arrowPosition = position;
		applyPadding();
		invalidate();
	}

	public void setArrowOffset(int offset) {
		arrowOffset = offset;
		invalidate();
	}

	private void applyPadding() {
		boolean top = arrowPosition == ArrowPosition.TOP;
		setPadding(getPaddingLeft(), top ? arrowSize : 0, getPaddingRight(), top ? 0 : arrowSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), r = arrowSize;
		boolean top = arrowPosition == ArrowPosition.TOP;
		path.reset();
		path.addRoundRect(new RectF(0, top ? arrowSize : 0, w, top ? h : h - arrowSize), r, r, Path.Direction.CW);
		float x = Math.max(r, Math.min(arrowOffset + r, w - 2 * r));
		float baseY = top ? arrowSize : h - arrowSize;
		path.moveTo(x, baseY);
		path.lineTo(x + arrowSize, top ? 0 : h);
		path.lineTo(x + 2 * arrowSize, baseY);
		path.close();
		canvas.drawPath(path, paint);
		super.onDraw(canvas);
	}
}
