/*
 * Shows the platform DatePickerDialog for a date field on the page, starting from the date in the
 * JSON "text" value or from today. After a dash split into three parts, each part that
 * StringHelper.isDigits accepts overrides the matching field of today's date. A rejected part
 * keeps today's value and pops a toast, so one bad part does not block the others. The "callback"
 * name, when present, goes to impl.pendingUrl, and impl.dateSetListener gets the picked date.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.DatePickerDialog;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.StringHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**显示日期选择器*/
class DatePickerTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;//时间json串 是从h5收到的内容,主要是文本框中的时间格式(yyyy-MM-dd)

    DatePickerTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
        // Only JSONException is caught here, so a NumberFormatException from parseInt on an
        // over-long digit run escapes run().
        try {
            JSONObject jsonObject = new JSONObject(json);
            Calendar calendar = Calendar.getInstance();
            int selYear = calendar.get(Calendar.YEAR);//年
            int selMonth = calendar.get(Calendar.MONTH);//月
            int selDay = calendar.get(Calendar.DAY_OF_MONTH);//日
            // Without a "text" key the picker opens on today's date.
            if (jsonObject.has("text")) {
                //这个text里面应当是格式化后的日期: yyyy-MM-dd
                String parts[] = jsonObject.getString("text")
                        .split("-");
                // For example "a-b" has only two parts and falls back to today. "x-11-5" keeps
                // today's year, shows one toast, and takes month index 10 and day 5.
                if (parts.length > 0 && parts.length >= 3) {
                    String year = parts[0];
                    String month = parts[1];
                    String day = parts[2];
                    if (StringHelper.isDigits(year))
                        selYear = Integer.parseInt(parts[0]);//日历选择器中的field 年
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    // Subtracting 1 maps the 1-based text month to Calendar's 0-based month.
                    if (StringHelper.isDigits(month))
                        selMonth = Integer.parseInt(parts[1]) - 1;//日历选择器中的field 月
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    if (StringHelper.isDigits(day))
                        selDay = Integer.parseInt(parts[2]);//日历选择器中的field 日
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
            // Android自带的日期控件
            DatePickerDialog dialog = new DatePickerDialog(
                    impl.activity, R.style.spdb_date_theme,//使用自定义的spdb_date_theme主题
                    impl.dateSetListener, selYear, selMonth, selDay);
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
