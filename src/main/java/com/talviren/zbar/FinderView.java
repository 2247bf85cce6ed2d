/*
 * Draws a square scan window over the camera preview. onMeasure centres a square half the view's
 * width and sets the four mask rectangles around it. onDraw fills the masks, draws the corner
 * frame and moves a scan-line drawable down the square. Each draw schedules a redraw of only the
 * frame area 30 ms later, so the line keeps moving while the view is shown.
 */
package com.talviren.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

/**
 * This view is overlaid on top of the camera preview. It masks the area
 * outside the viewfinder rectangle, draws the frame and animates the scan line.
 */
public class FinderView extends View {

	/**
	 * These rectangles are reused on every draw and recomputed only in onMeasure.
	 */
	private Rect topRect = new Rect();
	private Rect bottomRect = new Rect();
	private Rect rightRect = new Rect();
	private Rect leftRect = new Rect();
	private Rect frameRect = new Rect();
	private Rect scanLineRect = new Rect();
	private Paint maskPaint;
	private Drawable cornerDrawable;
	private Drawable lineDrawable;
	private int viewWidth;
	private int viewHeight;
	/**
	 * Sets the scan line's height; the line moves twice this distance per frame.
	 */
	private int lineStep;

	public FinderView(Context context) {
		super(context);
		initResources(context);
	}

	public FinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRect(leftRect, maskPaint);
		canvas.drawRect(topRect, maskPaint);
		canvas.drawRect(rightRect, maskPaint);
		canvas.drawRect(bottomRect, maskPaint);

		cornerDrawable.setBounds(frameRect);
		cornerDrawable.draw(canvas);

		// Bounds are set before advancing, so each frame draws the line at its previous position.
		// Example: a 540 px square with 12 px steps needs about 45 frames, roughly 1.35 s, per
		// sweep.
		if (scanLineRect.bottom < frameRect.bottom) {
			lineDrawable.setBounds(scanLineRect);
			scanLineRect.top = scanLineRect.top + lineStep * 2;
			scanLineRect.bottom = scanLineRect.bottom + lineStep * 2;
		} else {
			// Once the line's bottom reaches the frame bottom, it jumps back to the top with
			// height lineStep.
			scanLineRect.set(frameRect);
			scanLineRect.bottom = scanLineRect.top + lineStep;
			lineDrawable.setBounds(scanLineRect);
		}
		lineDrawable.draw(canvas);

		// Only the frame rectangle is invalidated, because the masks do not change between frames.
		postInvalidateDelayed(30, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
	}

	private void initResources(Context context) {
		int colorMask = context.getResources().getColor(R.color.finder_mask);
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(colorMask);

		cornerDrawable = context.getResources().getDrawable(R.drawable.zx_code_kuangs);
		lineDrawable = context.getResources().getDrawable(R.drawable.zx_code_lines);

		lineStep = 6;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The raw spec sizes are used directly as the view's width and height.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		int squareWidth = viewWidth / 2;

		// Example: a 1080x1920 view gives a 540 px square at (270,690)-(810,1230).
		frameRect.set((viewWidth - squareWidth) / 2, (viewHeight - squareWidth) / 2,
				(viewWidth - squareWidth) / 2 + squareWidth, (viewHeight - squareWidth) / 2 + squareWidth);

		scanLineRect.set(frameRect);
		scanLineRect.bottom = scanLineRect.top + lineStep;

		// The side masks span only the frame's height and the top and bottom masks the full width,
		// so the four cover everything outside the frame without overlapping.
		leftRect.set(0, frameRect.top, frameRect.left, frameRect.bottom);

		topRect.set(0, 0, viewWidth, frameRect.top);

		rightRect.set(frameRect.right, frameRect.top, viewWidth, frameRect.bottom);

		bottomRect.set(0, frameRect.bottom, viewWidth, viewHeight);
	}

}
