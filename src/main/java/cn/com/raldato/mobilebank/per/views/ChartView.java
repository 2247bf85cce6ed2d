package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/***
 * 五天收益柱状图: 模式1显示valuesA(七日年化), 其余显示valuesB(万份收益); 柱子从0升到各自的值
 * 
 */
public class ChartView extends View {

	int mode;
	float[] currentValues = new float[5];
	float[] valuesA;
	float[] valuesB;
	/** 当前模式的最大值, 决定每步升高多少 */
	float density;
	volatile boolean animating;
	ChartHandler handler;
	private String[] dates;
	private int chartHeight;
	private int chartWidth;
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context, float maxA, float maxB, String[] dates, float[] valuesA, float[] valuesB,
			int height, int width, int mode) {
		super(context);
		this.dates = dates;
		this.valuesA = valuesA;
		this.valuesB = valuesB;
		this.chartHeight = height;
		this.chartWidth = width;
		this.mode = mode;
		this.density = mode == 1 ? maxA : maxB;
		barPaint.setColor(Color.rgb(0x1E, 0x6B, 0xC8));
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		handler = new ChartHandler(this);
		animating = density > 0;
		new ChartThread(this).start();
	}

	public static float getMaxValue(float[] values) {
		float max = values[0];
		for (float value : values) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	public static float computeScale(float[] values) {
		return getMaxValue(values);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(chartWidth, widthMeasureSpec), resolveSize(chartHeight, heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		animating = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float[] targets = mode == 1 ? valuesA : valuesB;
		float max = getMaxValue(targets);
		float textHeight = textPaint.getTextSize();
		float bottom = getHeight() - textHeight * 2;
		float plotHeight = bottom - textHeight * 2;
		float slot = getWidth() / 5f;
		for (int i = 0; i < 5; i++) {
			float centerX = slot * i + slot / 2;
			float barHeight = max > 0 ? plotHeight * Math.max(currentValues[i], 0) / max : 0;
			canvas.drawRect(centerX - slot / 4, bottom - barHeight, centerX + slot / 4, bottom, barPaint);
			canvas.drawText(String.format("%.2f", targets[i]), centerX, bottom - barHeight - textHeight / 2, textPaint);
			canvas.drawText(dates[i], centerX, bottom + textHeight * 1.5f, textPaint);
		}
	}
}
