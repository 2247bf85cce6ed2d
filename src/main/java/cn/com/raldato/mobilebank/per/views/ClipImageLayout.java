package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 头像裁剪：可缩放、拖动的图片，其上为裁剪框，框外压暗
 */
public class ClipImageLayout extends FrameLayout {

	private final ClipZoomImageView zoomImageView;
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoomImageView = new ClipZoomImageView(context);
		addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		maskPaint.setColor(0xaa000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setBitmap(Bitmap bitmap) {
		zoomImageView.setImageBitmap(bitmap);
	}

	/** 裁剪框中的部分 */
	public Bitmap clip() {
		return zoomImageView.clip();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Rect frame = zoomImageView.getFrame();
		canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
		canvas.drawRect(frame, borderPaint);
	}
}
