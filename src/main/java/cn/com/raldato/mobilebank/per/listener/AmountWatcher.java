package cn.com.raldato.mobilebank.per.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * 金额输入: 整数部分按format分组显示(千分位)并限于maxDigits位, 小数限两位; 读值时去掉逗号
 */
public class AmountWatcher implements TextWatcher {

	private EditText edit;
	private DecimalFormat format;
	private int maxDigits;
	private boolean updating = false;

	public AmountWatcher(EditText edit, DecimalFormat format, int maxDigits) {
		this.edit = edit;
		this.format = format;
		this.maxDigits = maxDigits;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (updating) {
			return;
		}
		String raw = s.toString().replace(",", "");
		int dot = raw.indexOf('.');
		String intPart = dot < 0 ? raw : raw.substring(0, dot);
		String fraction = dot < 0 ? "" : raw.substring(dot, Math.min(raw.length(), dot + 3));
		if (intPart.length() > maxDigits) {
			intPart = intPart.substring(0, maxDigits);
		}
		try {
			String text = (intPart.length() == 0 ? "" : format.format(Long.parseLong(intPart))) + fraction;
			if (!text.equals(s.toString())) {
				updating = true;
				edit.setText(text);
				edit.setSelection(text.length());
				updating = false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
