package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * Text watcher on the dynamic password edit - toggles the soft keyboard once 6 or more characters are entered.
 */
class DeviceBindCodeWatcher implements TextWatcher {

    final DeviceBindActivity activity;

    DeviceBindCodeWatcher(DeviceBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change: while 6 or more trimmed characters remain, the keyboard is
        // hidden.
        if (activity.dynamicPwdEdit.getText().toString().trim().length() >= 6) {
            InputMethodManager manager = (InputMethodManager) activity.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.dynamicPwdEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
