package cn.com.raldato.mobilebank.per.choicecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index of the letters A to Z and "#"; touching a letter shows it in the given TextView
 * and tells the listener.
 */
public class SideBar extends View {
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private OnLetterChangedListener listener;
	private TextView textView;
	private int choose = -1;
	private final Paint paint = new Paint();
	private int textSize = 10;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setTextSize(int size) {
		textSize = size;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
			float x = getWidth() / 2f - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], x, height * i + height, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int c = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (c != choose && c >= 0 && c < letters.length) {
			choose = c;
			if (listener != null) {
				listener.onLetterChanged(letters[c]);
			}
			if (textView != null) {
				textView.setText(letters[c]);
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		return true;
	}
}
