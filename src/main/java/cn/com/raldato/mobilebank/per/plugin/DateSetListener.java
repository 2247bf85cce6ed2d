/*
 * Receives the month picker's choice, writes it into the calendar shared with the picker task, and
 * passes it to the JavaScript callback formatted as year and month.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.raldato.mobilebank.per.utils.DateUtils;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final ShowDatePickerTask owner;
    final Calendar calendar;

    DateSetListener(ShowDatePickerTask owner, Calendar calendar) {
        this.owner = owner;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The day is stored even though only yyyy-MM is sent; Calendar months are zero-based like
        // the picker's, so month is set without adjustment.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // The formatted text reaches the page as one single-quoted string argument.
        owner.client.webView.loadUrl("javascript:" + owner.callback + "('"
                + DateUtils.format2("yyyy-MM", calendar) + "')");
    }
}
