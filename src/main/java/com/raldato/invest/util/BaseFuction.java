package com.raldato.invest.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Shared drawing helpers of the charts. mPaint draws frames and boxes, mPaint2 numbers, mPaint4
 * lines and mPaint5 the second text style; callers set colour and size on them before a call. Text
 * is placed by its top edge: y is the top of the text, not the baseline.
 */
public class BaseFuction {
	public static Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint mPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint mPaint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Vertical text offset chosen by Functions from the font height (2 for small fonts, else 4). */
	public static int TextOffY = 4;

	public static void drawStringWithP(String text, float x, float y, Paint.Align align, Canvas canvas, Paint paint) {
		paint.setTextAlign(align);
		canvas.drawText(text, x, y - paint.getFontMetrics().ascent, paint);
	}

	public static void drawString2(String text, float x, float y, Paint.Align align, Canvas canvas) {
		drawStringWithP(text, x, y, align, canvas, mPaint2);
	}

	public static void drawString3(String text, float x, float y, Paint.Align align, Canvas canvas) {
		drawStringWithP(text, x, y, align, canvas, mPaint5);
	}

	public static int stringWidthWithPaint(String text, Paint paint) {
		return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
	}

	public static int stringWidthWithSize(String text, int size) {
		Paint p = new Paint();
		p.setTextSize(size);
		return stringWidthWithPaint(text, p);
	}

	public static int stringWidth2(String text) {
		return stringWidthWithPaint(text, mPaint2);
	}

	public static int stringWidth2ForSilver(String text) {
		return stringWidth2(text);
	}

	public static int stringHeightWithSize(String text, int size) {
		Paint p = new Paint();
		p.setTextSize(size);
		Paint.FontMetrics fm = p.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public static int stringWidthHeightSize(String text, int size) {
		return stringHeightWithSize(text, size);
	}

	public static void drawLine(float x1, float y1, float x2, float y2, Canvas canvas) {
		drawLine3(x1, y1, x2, y2, canvas, mPaint4);
	}

	public static void drawLine(float x1, float y1, float x2, float y2, int color, Canvas canvas) {
		mPaint4.setColor(color);
		drawLine3(x1, y1, x2, y2, canvas, mPaint4);
	}

	public static void drawLine3(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
		// A zero-length line is drawn as a dot, which the dotted rulers rely on.
		if (x1 == x2 && y1 == y2) {
			canvas.drawPoint(x1, y1, paint);
		} else {
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
	}

	/** The right edge line of the minute chart, in mPaint's colour and width. */
	public static void drawLineleft(float x1, float y1, float x2, float y2, Canvas canvas, Context context) {
		drawLine3(x1, y1, x2, y2, canvas, mPaint);
	}

	/** Outline in mPaint's current colour. */
	public static void drawRect(float x, float y, float w, float h, Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, mPaint);
	}

	public static void drawRect(float x, float y, float w, float h, int color, Canvas canvas) {
		mPaint.setColor(color);
		drawRect(x, y, w, h, canvas);
	}

	/** Fills with backColor, then outlines in mPaint's current colour. */
	public static void drawRect(float x, float y, float w, float h, Canvas canvas, int backColor) {
		int line = mPaint.getColor();
		fillRect(x, y, w, h, backColor, canvas);
		mPaint.setColor(line);
		drawRect(x, y, w, h, canvas);
	}

	public static void fillRect(float x, float y, float w, float h, int color, Canvas canvas) {
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, mPaint);
	}

	public static void setClip(float x, float y, float w, float h, Canvas canvas) {
		canvas.clipRect(x, y, x + w, y + h);
	}

	public static void drawBitmap(Bitmap bitmap, float x, float y, Canvas canvas) {
		canvas.drawBitmap(bitmap, x, y, null);
	}

	public static Drawable createDrawable(Resources res, int resId) {
		return res.getDrawable(resId);
	}

	/** The bitmap rotated by the given degrees. */
	public static Bitmap Bitmap_Trancelate(Bitmap bitmap, int degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
