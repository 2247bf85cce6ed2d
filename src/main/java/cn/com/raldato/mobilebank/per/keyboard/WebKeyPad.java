package cn.com.raldato.mobilebank.per.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 旧版网页的键盘: 上方一行显示输入, 下方每行三个按键; 数字键与删除键改动text, 其后交给onKey
 */
abstract class WebKeyPad implements View.OnClickListener {
	final SysClientJsImpl jsImpl;
	final TextView display;
	private final LinearLayout view;
	String text = "";

	WebKeyPad(Context context, SysClientJsImpl jsImpl, List<String> keys) {
		this.jsImpl = jsImpl;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		display = new TextView(context);
		view.addView(display);
		LinearLayout row = null;
		for (int i = 0; i < keys.size(); i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				view.addView(row);
			}
			Button key = new Button(context);
			key.setText(keys.get(i));
			key.setOnClickListener(this);
			row.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/** 随机排列的十个数字, 其后为功能键 */
	static List<String> shuffledDigits(String... more) {
		List<String> keys = new ArrayList<String>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
		Collections.shuffle(keys, new SecureRandom());
		keys.addAll(Arrays.asList(more));
		return keys;
	}

	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		if ("删除".equals(key)) {
			text = text.length() > 0 ? text.substring(0, text.length() - 1) : "";
		} else if (key.length() == 1) {
			text += key;
		}
		onKey(key);
	}

	abstract void onKey(String key);
}
