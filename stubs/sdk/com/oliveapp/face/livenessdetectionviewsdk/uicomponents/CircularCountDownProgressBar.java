// Stand-in for the OliveApp liveness view SDK's CircularCountDownProgressBar (draws the remaining time as an arc).
package com.oliveapp.face.livenessdetectionviewsdk.uicomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularCountDownProgressBar extends View {
	private int remain;
	private int total = 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircularCountDownProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setColor(Color.WHITE);
	}

	public void setRemainTimeSecond(int remain, int total) {
		this.remain = remain;
		this.total = total > 0 ? total : 1;
		invalidate();
	}

	public void destory() {
		remain = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(4, 4, getWidth() - 4, getHeight() - 4, -90, 360f * remain / total, false, paint);
	}
}
