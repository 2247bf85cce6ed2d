package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches the activation code field and hides the soft keyboard once 6 characters are entered.
 */
class PasswordTextWatcher implements TextWatcher {

    final CloudCardActivationFragment fragment;

    PasswordTextWatcher(CloudCardActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() >= 6) {
            InputMethodManager manager = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(fragment.dynamicPasswordInput.getWindowToken(), 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
