package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;
import android.widget.Toast;

/***
 * toast显示的帮助类
 *
 */
public abstract class ToastUtil {
	static Toast toast = null;

	/**
	 * 显示较长时间的toast
	 */
	public static void showLong(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示短暂时间的toast
	 */
	public static void showShort(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示单例toast
	 *
	 */
	public static void showSingleToast(Context context, String text) {
		// The application context builds the toast. Later calls only swap the text, so quick
		// repeats update one toast instead of queuing several.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
