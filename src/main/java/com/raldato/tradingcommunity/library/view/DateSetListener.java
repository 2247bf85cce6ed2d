/*
 * Receives the date picked in a DatePopup dialog and writes it into the target field as
 * year-MM-dd. If AppUtils.daysBetween from the picked day to today's date is negative, today's
 * date is written instead.
 */
package com.raldato.tradingcommunity.library.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.raldato.tradingcommunity.library.util.AppUtils;

import java.util.Calendar;
import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePopup popup;
    final TextView targetView;

    DateSetListener(DatePopup popup, final TextView v) {
        this.popup = popup;
        this.targetView = v;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 0, 0, 0);
        Date dt = c.getTime();
        int days = AppUtils.daysBetween(AppUtils.formatDate(dt), AppUtils.getCurrentDate());
        if (days < 0) {
            targetView.setText(AppUtils.getCurrentDate());
        } else {
            // DatePicker months start at 0, so month index 2 with day 5 gives the padded suffix
            // -03-05.
            month = month + 1;
            targetView.setText(year + "-"
                    + (month < 10 ? "0" + month : month)
                    + "-"
                    + (day < 10 ? "0" + day : day));
        }
    }
}
