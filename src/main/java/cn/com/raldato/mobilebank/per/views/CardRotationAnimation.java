package cn.com.raldato.mobilebank.per.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 卡片沿圆弧转到角度angle并平移到(offsetX, offsetY); setFrom给出起始位置与时长, immediate时直接到位
 */
public class CardRotationAnimation extends Animation {

	public float angle;
	public int offsetX, offsetY;
	public boolean immediate = false;
	private float fromAngle;
	private int fromX, fromY;

	public CardRotationAnimation(float angle, int offsetX, int offsetY) {
		this.angle = angle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		setFillAfter(true);
	}

	public void setFrom(float fromAngle, int fromX, int fromY, int duration) {
		this.fromAngle = fromAngle;
		this.fromX = fromX;
		this.fromY = fromY;
		setDuration(duration);
	}

	@Override
	protected void applyTransformation(float t, Transformation transformation) {
		if (immediate) {
			t = 1;
		}
		transformation.getMatrix().setRotate(fromAngle + (angle - fromAngle) * t);
		transformation.getMatrix().postTranslate(fromX + (offsetX - fromX) * t, fromY + (offsetY - fromY) * t);
	}
}
