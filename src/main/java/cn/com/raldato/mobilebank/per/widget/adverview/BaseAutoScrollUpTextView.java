package cn.com.raldato.mobilebank.per.widget.adverview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动向上滚动的单行文字：每隔 timer 毫秒换下一条，点击时报告当前条目的下标
 */
public abstract class BaseAutoScrollUpTextView<T> extends TextSwitcher implements ViewSwitcher.ViewFactory, Runnable {

	public interface OnItemClickListener {
		void onItemClick(int index);
	}

	private List<T> data = new ArrayList<T>();
	private long timer = 3000;
	private int index;
	private boolean scrolling;

	public BaseAutoScrollUpTextView(Context context) {
		this(context, null);
	}

	public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFactory(this);
	}

	/** 条目显示的文字 */
	protected abstract String getText(T item);

	@Override
	public android.view.View makeView() {
		TextView textView = new TextView(getContext());
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}

	public void setData(List<T> data) {
		this.data = data;
		index = 0;
		if (!data.isEmpty()) {
			setCurrentText(getText(data.get(0)));
		}
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				if (!data.isEmpty()) {
					listener.onItemClick(index);
				}
			}
		});
	}

	public void start() {
		scrolling = true;
		removeCallbacks(this);
		postDelayed(this, timer);
	}

	public void stopScroll() {
		scrolling = false;
		removeCallbacks(this);
	}

	public void clearViews() {
		removeAllViews();
	}

	@Override
	public void run() {
		if (scrolling && data.size() > 1) {
			index = (index + 1) % data.size();
			setText(getText(data.get(index)));
		}
		if (scrolling) {
			postDelayed(this, timer);
		}
	}
}
