package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.widget.MonthPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class YearMonthPickRunnable implements Runnable, DatePickerDialog.OnDateSetListener {
	final MsgClientJsImpl impl;
	final String callback;
	final String text;

	YearMonthPickRunnable(MsgClientJsImpl impl, String callback, String text) {
		this.impl = impl;
		this.callback = callback;
		this.text = text;
	}

	@Override
	public void run() {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM").parse(text));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		new MonthPickerDialog(impl.activity, R.style.spdb_date_theme, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		impl.webView.loadUrl("javascript:" + callback + "('" + String.format("%04d-%02d", year, month + 1) + "')");
	}
}
