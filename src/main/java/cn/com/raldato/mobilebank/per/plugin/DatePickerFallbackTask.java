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
            JSONObject jsonobject = new JSONObject(json);
            Calendar calendar = Calendar.getInstance();
            int i = calendar.get(1);
            int j = calendar.get(2);
            int k = calendar.get(5);
            if (jsonobject.has("text")) {
                String as[] = jsonobject.getString("text")
                        .split("-");
                if (as.length > 0 && as.length >= 3) {
                    String year = as[0];
                    String month = as[1];
                    String day = as[2];
                    if (StringHelper.isDigits(year))
                        i = Integer.parseInt(as[0]);
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    if (StringHelper.isDigits(month))
                        j = Integer.parseInt(as[1]) - 1;
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    if (StringHelper.isDigits(day))
                        k = Integer.parseInt(as[2]);
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                } else {
                    i = calendar.get(1);
                    j = calendar.get(2);
                    k = calendar.get(5);
                }
            } else {
                i = calendar.get(1);
                j = calendar.get(2);
                k = calendar.get(5);
            }
            if (jsonobject.has("min"))
                jsonobject.getString("min");
            if (jsonobject.has("max"))
                jsonobject.getString("max");
            if (jsonobject.has("minErrMsg"))
                jsonobject.getString("minErrMsg");
            if (jsonobject.has("maxErrMsg"))
                jsonobject.getString("maxErrMsg");
            if (jsonobject.has("callback"))
                impl.pendingUrl = jsonobject.getString("callback");
            DatePickerDialog datepickerdialog = new DatePickerDialog(impl.activity, R.style.spdb_date_theme, 
            		impl.dateSetListener, i, j, k);
            datepickerdialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

}
