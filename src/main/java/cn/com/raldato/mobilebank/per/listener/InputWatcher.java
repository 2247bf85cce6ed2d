package cn.com.raldato.mobilebank.per.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 利率输入: 小数点后最多两位
 */
public class InputWatcher implements TextWatcher {

	private EditText edit;

	public InputWatcher(EditText edit) {
		this.edit = edit;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		int dot = s.toString().indexOf('.');
		if (dot >= 0 && s.length() - dot - 1 > 2) {
			s.delete(dot + 3, s.length());
		}
	}
}
