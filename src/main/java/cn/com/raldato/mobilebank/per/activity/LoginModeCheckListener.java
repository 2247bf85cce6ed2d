/*
 * Switches the login type when the mode radio group changes. The per-bank radio sets it true and
 * the net-bank radio sets it false. Any other id leaves it unchanged.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.RadioGroup;

class LoginModeCheckListener implements RadioGroup.OnCheckedChangeListener{
    final LoginActivity activity;

    LoginModeCheckListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.perBankRadio.getId())
            activity.setLoginType(true);
        else if (checkedId == activity.netBankRadio.getId())
            activity.setLoginType(false);
    }

}
