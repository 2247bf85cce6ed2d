/*
 * Watches the money field of ShareDialog. It shows a long toast when the typed value is above
 * 50000, and trims the text to at most two digits after the decimal point.
 */
package cn.com.raldato.mobilebank.per.views;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class MoneyTextWatcher implements TextWatcher {

    final ShareDialog dialog;

    MoneyTextWatcher(ShareDialog dialog)
    {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Empty or non-numeric text makes parseFloat throw NumberFormatException, which is
            // caught here, so typing never fails.
            if(s != null && Float.valueOf(Float.parseFloat(String.valueOf(s))).floatValue() > 50000F)
                ToastUtil.showLong(dialog.context, "\u60A8\u8F93\u5165\u7684\u91D1\u989D\u4E0D\u80FD\u5927\u4E8E5\u4E07");
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    public void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        // Example: for "12.345", i is 2 and three digits follow it, so delete(5, 6) leaves
        // "12.34". A leading point (i equal to 0) is never trimmed.
        int i = s.indexOf(".");
        // keep at most two digits after the decimal point
        if(i > 0 && (s.length() - i) - 1 > 2)
            editable.delete(i + 3, i + 4);
    }
}
