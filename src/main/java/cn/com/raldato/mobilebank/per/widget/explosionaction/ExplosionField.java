package cn.com.raldato.mobilebank.per.widget.explosionaction;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖在界面上的透明层: explode 把一个格子的截图碎成小块, 向四周飞散并淡出.
 */
public class ExplosionField extends View {

	private static final int PIECES = 6;
	private final List<Explosion> explosions = new ArrayList<Explosion>();
	private final Paint paint = new Paint();

	public ExplosionField(Context context) {
		super(context);
	}

	public static ExplosionField attach(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		ExplosionField field = new ExplosionField(activity);
		root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return field;
	}

	public void explode(Bitmap bitmap, Rect bound, long startDelay, long duration) {
		final Explosion explosion = new Explosion(bitmap, new Rect(bound));
		explosion.animator.setStartDelay(startDelay);
		explosion.animator.setDuration(duration);
		explosion.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (animation.getAnimatedFraction() >= 1F) {
					explosions.remove(explosion);
				}
				invalidate();
			}
		});
		explosions.add(explosion);
		explosion.animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Explosion e : new ArrayList<Explosion>(explosions)) {
			Object value = e.animator.getAnimatedValue();
			float f = value == null ? 0F : (Float) value;
			paint.setAlpha((int) (255 * (1 - f)));
			int w = e.bitmap.getWidth() / PIECES, h = e.bitmap.getHeight() / PIECES;
			if (w == 0 || h == 0) {
				continue;
			}
			for (int i = 0; i < PIECES; i++) {
				for (int j = 0; j < PIECES; j++) {
					float dx = (i - PIECES / 2F) * f * e.bound.width() / 2;
					float dy = (j - PIECES / 2F) * f * e.bound.height() / 2;
					int left = (int) (e.bound.left + i * e.bound.width() / PIECES + dx);
					int top = (int) (e.bound.top + j * e.bound.height() / PIECES + dy);
					canvas.drawBitmap(e.bitmap, new Rect(i * w, j * h, i * w + w, j * h + h),
							new Rect(left, top, left + e.bound.width() / PIECES, top + e.bound.height() / PIECES), paint);
				}
			}
		}
	}

	private static class Explosion {
		final Bitmap bitmap;
		final Rect bound;
		final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);

		Explosion(Bitmap bitmap, Rect bound) {
			this.bitmap = bitmap;
			this.bound = bound;
		}
	}
}
