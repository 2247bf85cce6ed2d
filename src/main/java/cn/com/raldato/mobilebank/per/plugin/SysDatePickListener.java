/*
 * Formats the picked date with the owner's shortDateFormat, single-quotes it, puts it into the
 * stored JavaScript template pendingUrl and runs the result in the web view.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class SysDatePickListener implements DatePickerDialog.OnDateSetListener {
    public void onDateSet(DatePicker datePicker, int selYear, int selMonth,
                          int selDay) {
        // Date(int, int, int) counts years from 1900
        String date = "'" + owner.shortDateFormat.format(new Date(selYear - 1900, selMonth, selDay)) + "'";
        // Every @ is replaced and the result saved back, so later picks find no placeholder.
        owner.pendingUrl = owner.pendingUrl.replace("@", date);
        owner.webView.loadUrl("javascript:" + owner.pendingUrl);
    }

    SysDatePickListener(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    final SysClientJsImpl owner;
}
