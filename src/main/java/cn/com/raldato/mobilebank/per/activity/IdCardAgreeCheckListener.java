/*
 * Checkbox listener on the ID card load screen that copies the checked state onto the agree
 * button. A ticked box enables the button, and clearing the box disables it again.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.CompoundButton;

/**
 * 身份证协议勾选监听器
 */
class IdCardAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final IDCardLoadActivity activity;
    
    IdCardAgreeCheckListener(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.agreeButton.setEnabled(true);
        } else {
            this.activity.agreeButton.setEnabled(false);
        }
    }
}
