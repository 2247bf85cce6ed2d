/*
 * A TextView that counts up to a number. setNumber(String,int) animates the "number" property from
 * 0 to the parsed value over animDuration ms. Each frame goes through setNumber(float), which
 * renders either money-formatted spans or a fixed two- or four-decimal string. About 1200 ms
 * later, RefreshRunnable re-renders the original string. setFormatMoney chooses which rendering
 * both paths use.
 */
package cn.com.raldato.mobilebank.per.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

import java.text.DecimalFormat;

public class NumberView extends TextView{
	private String text;
	float number;
	// 动画持续时间
	int animDuration = 1000;
	// 金额格式化对象
	DecimalFormat moneyFormat = new DecimalFormat("###,###,###,###,##0.00");

	private boolean formatMoney = true;
	// 收益保留4位标记
	private int decimals;

	private Context context;

	public boolean isFormatMoney() {
		return formatMoney;
	}

	public void setFormatMoney(boolean formatMoney) {
		this.formatMoney = formatMoney;
	}

	public NumberView(Context context, AttributeSet attrset) {
		super(context, attrset);
		this.context = context;
	}

	@TargetApi(11)
	public void setNumber(String numberStr, int decimal) {
		this.decimals = decimal;
		this.text = numberStr;
		// Null or empty input only stores the string and leaves the displayed text as it is.
		if (numberStr == "" || numberStr == null) {
		} else {
			try {
				// 用属性动画更新自定义属性实现0到目标数的变化
				ObjectAnimator anim = ObjectAnimator.ofFloat(this, "number", 0, Float.parseFloat(numberStr));
				anim.setDuration(this.animDuration);
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.start();
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}
			// 1200 ms falls after the 1000 ms animation, so the final text comes from the original
			// string rather than from the last float frame.
			this.postDelayed(new RefreshRunnable(), 1200);

		}
	}

	public float getNumber() {
		return Float.valueOf(this.number);
	}

	public void setNumber(float number) {
		this.number = number;
		if (formatMoney) {
			setMoneyFormat(String.valueOf(number));
		} else {
			try {
				if (decimals == 4) {
					this.setText(String.format("%.4f", number));
				} else {
					this.setText(String.format("%.2f", number));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();

			}

		}
	}

	/**
	 * Splits the formatted text at the decimal point. For example, "1234.5" becomes "1,234.50"
	 * with index 5; with decimals below 8, [0,6) gets style A and [6,8) style B. The flag 33 is
	 * SPAN_EXCLUSIVE_EXCLUSIVE. Unparsable input returns without changing the text.
	 */
	public void setMoneyFormat(String str) {
		double n = 0;
		try {
			n = Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return;
		}
		String numberFormat = this.moneyFormat.format(n);
		int index = numberFormat.indexOf(".");
		SpannableString span = new SpannableString(numberFormat);
		if (decimals < 8) {
			span.setSpan(new TextAppearanceSpan(this.context, R.style.BankCradMoneyTextStyle_A), 0, index + 1, 33);
			span.setSpan(new TextAppearanceSpan(context, R.style.BankCradMoneyTextStyle_B), index + 1, numberFormat.length(), 33);
		} else {
			span.setSpan(new TextAppearanceSpan(this.context, R.style.BankCradMoneyTextStyle_B), 0, index + 1, 33);
			span.setSpan(new TextAppearanceSpan(context, R.style.BankCradMoneyTextStyle_E), index + 1, numberFormat.length(), 33);
		}

		setText(span, BufferType.SPANNABLE);
	}

	public void setNotMoneyFormat(String n) {
		if (decimals == 4) {
			setText(n);
		} else {
			// For anything but four decimals, the string passes through
			// StringHelper.truncateToTwoDecimals before display.
			setText(StringHelper.truncateToTwoDecimals(n));
		}
	}

	private class RefreshRunnable implements Runnable {

		private RefreshRunnable() {

		}

		@Override
		public void run() {
			if (NumberView.this.isFormatMoney()) {
				NumberView.this.setMoneyFormat(text);
			} else {
				NumberView.this.setNotMoneyFormat(text);
			}
			NumberView.this.postInvalidate();
		}

	}

}
