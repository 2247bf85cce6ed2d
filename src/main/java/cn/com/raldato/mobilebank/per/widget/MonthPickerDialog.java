package cn.com.raldato.mobilebank.per.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/***
 * 年月选择框: 日期选择框去掉"日"
 * 
 */
public class MonthPickerDialog extends DatePickerDialog {

	public MonthPickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, theme, listener, year, monthOfYear, dayOfMonth);
		View day = getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) {
			day.setVisibility(View.GONE);
		}
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		super.onDateChanged(view, year, monthOfYear, dayOfMonth);
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}
}
