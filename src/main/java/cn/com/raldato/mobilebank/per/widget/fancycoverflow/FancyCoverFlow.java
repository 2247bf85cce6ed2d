package cn.com.raldato.mobilebank.per.widget.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 卡片画廊：选中的一项原样显示，其余按 unselectedScale 缩小；选中项变化时通知 OnFancyItemSelectedListener
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery implements AdapterView.OnItemSelectedListener {

	public interface OnFancyItemSelectedListener {
		void onItemSelected(int position);
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private float unselectedScale = 1f;
	private OnFancyItemSelectedListener fancyItemSelectedListener;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
		setOnItemSelectedListener(this);
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	private boolean reflectionEnabled;
	private float reflectionRatio = 0.4f;
	private int reflectionGap;

	/** 每项下方画倒影：高度为项高乘 reflectionRatio，与项相隔 reflectionGap 像素 */
	public void setReflectionEnabled(boolean reflectionEnabled) {
		this.reflectionEnabled = reflectionEnabled;
	}

	public void setReflectionRatio(float reflectionRatio) {
		this.reflectionRatio = reflectionRatio;
	}

	public void setReflectionGap(int reflectionGap) {
		this.reflectionGap = reflectionGap;
	}

	@Override
	protected boolean drawChild(android.graphics.Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (reflectionEnabled && child.getHeight() > 0) {
			int saved = canvas.saveLayerAlpha(child.getLeft(), child.getBottom() + reflectionGap, child.getRight(),
					child.getBottom() + reflectionGap + child.getHeight() * reflectionRatio, 0x50);
			canvas.translate(child.getLeft(), child.getBottom() + reflectionGap + child.getHeight());
			canvas.scale(1, -1);
			child.draw(canvas);
			canvas.restoreToCount(saved);
		}
		return more;
	}

	public void setOnFancyItemSelectedListener(OnFancyItemSelectedListener listener) {
		this.fancyItemSelectedListener = listener;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		if (child != getSelectedView()) {
			Matrix matrix = t.getMatrix();
			matrix.setScale(unselectedScale, unselectedScale, child.getWidth() / 2f, child.getHeight() / 2f);
		}
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (fancyItemSelectedListener != null) {
			fancyItemSelectedListener.onItemSelected(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
