/*
 * Opens the system date picker on impl's activity, preset from a JSON string the page sends. The
 * "text" field is split on dashes. When it has at least three parts, each of the first three that
 * StringHelper.isDigits accepts replaces today's year, month or day, and each rejected part keeps
 * today's value and shows a failure toast. A "callback" field is saved to impl.pendingUrl, and the
 * dialog reports the choice to impl.dateSetListener. Every exception is caught and printed, so bad
 * input ends with no dialog.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.DatePickerDialog;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

import java.util.Calendar;

import org.json.JSONObject;

class DatePickerFallbackTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;

    DatePickerFallbackTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Calendar calendar = Calendar.getInstance();
            int selYear = calendar.get(Calendar.YEAR);
            // Calendar months run 0 to 11, so these defaults are already in the form the picker
            // expects.
            int selMonth = calendar.get(Calendar.MONTH);
            int selDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (jsonObject.has("text")) {
                String parts[] = jsonObject.getString("text")
                        .split("-");
                // Text with fewer than two dashes falls back to today, and any parts after the
                // third are ignored.
                if (parts.length > 0 && parts.length >= 3) {
                    String year = parts[0];
                    String month = parts[1];
                    String day = parts[2];
                    if (StringHelper.isDigits(year))
                        selYear = Integer.parseInt(parts[0]);
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    // The text month is 1-based, so "03" becomes 2 for the picker.
                    if (StringHelper.isDigits(month))
                        selMonth = Integer.parseInt(parts[1]) - 1;
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    if (StringHelper.isDigits(day))
                        selDay = Integer.parseInt(parts[2]);
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                } else {
                    selYear = calendar.get(Calendar.YEAR);
                    selMonth = calendar.get(Calendar.MONTH);
                    selDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
            } else {
                selYear = calendar.get(Calendar.YEAR);
                selMonth = calendar.get(Calendar.MONTH);
                selDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
            if (jsonObject.has("min"))
                jsonObject.getString("min");
            if (jsonObject.has("max"))
                jsonObject.getString("max");
            if (jsonObject.has("minErrMsg"))
                jsonObject.getString("minErrMsg");
            if (jsonObject.has("maxErrMsg"))
                jsonObject.getString("maxErrMsg");
            if (jsonObject.has("callback"))
                impl.pendingUrl = jsonObject.getString("callback");
            // An over-long digit run makes parseInt throw, which reaches the catch below, so no
            // dialog opens.
            DatePickerDialog datePickerDialog = new DatePickerDialog(impl.activity, R.style.spdb_date_theme, 
            		impl.dateSetListener, selYear, selMonth, selDay);
            datePickerDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

}
