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
        try {
            JSONObject jsonobject = new JSONObject(json);
            Calendar calendar = Calendar.getInstance();
            int i = calendar.get(1);//年
            int j = calendar.get(2);//月
            int k = calendar.get(5);//日
            if (jsonobject.has("text")) {
                //这个text里面应当是格式化后的日期: yyyy-MM-dd
                String as[] = jsonobject.getString("text")
                        .split("-");
                if (as.length > 0 && as.length >= 3) {
                    String year = as[0];
                    String month = as[1];
                    String day = as[2];
                    if (StringHelper.isDigits(year))
                        i = Integer.parseInt(as[0]);//日历选择器中的field 年
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    if (StringHelper.isDigits(month))
                        j = Integer.parseInt(as[1]) - 1;//日历选择器中的field 月
                    else
                        Toast.makeText(impl.activity, "日期格式转换失败", Toast.LENGTH_LONG).show();
                    if (StringHelper.isDigits(day))
                        k = Integer.parseInt(as[2]);//日历选择器中的field 日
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
            // Android自带的日期控件
            DatePickerDialog dialog = new DatePickerDialog(
                    impl.activity, R.style.spdb_date_theme,//使用自定义的spdb_date_theme主题
                    impl.dateSetListener, i, j, k);
            dialog.show();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
