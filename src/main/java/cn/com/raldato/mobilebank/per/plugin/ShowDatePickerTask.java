/*
 * Parses a year-month string, opens a month picker seeded with that date, and hands the calendar
 * to a listener that reports the chosen month to the named JavaScript callback.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.DateUtils;
import cn.com.raldato.mobilebank.per.widget.MonthPickerDialog;

import java.util.Calendar;
import java.util.Date;

class ShowDatePickerTask implements Runnable {
    final MsgClientJsImpl client;
    final String dateText;
    final String callback;

    ShowDatePickerTask(MsgClientJsImpl client, String dateText, String callback) {
        this.client = client;
        this.dateText = dateText;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The same calendar object supplies the initial picker values and is later edited in place
        // by the listener.
        Calendar selectDate = Calendar.getInstance();
        Date data = DateUtils.parseDate("yyyy-MM", dateText);
        selectDate.setTime(data);
        MonthPickerDialog datePickerDialog = new MonthPickerDialog(client.activity, R.style.spdb_date_theme, new DateSetListener(this, selectDate),
                selectDate.get(Calendar.YEAR), selectDate.get(Calendar.MONTH),
                selectDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
