/*
 * Makes the bind button follow the checkbox state. When checked, the button becomes focusable and
 * gets the active background and a new DeviceBindConfirmClickListener. When unchecked, it loses
 * focusability, gets the unchecked background and has its click listener cleared, so taps no
 * longer start binding.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.CompoundButton;

import cn.com.raldato.mobilebank.per.R;

class DeviceBindCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final DeviceBindActivity activity;

    DeviceBindCheckedListener(DeviceBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.bindButton.setFocusable(true);
            activity.bindButton
                    .setBackgroundResource(R.drawable.device_bind_btn_r);
            activity.bindButton.setOnClickListener(new DeviceBindConfirmClickListener(this));
        } else {
            activity.bindButton.setFocusable(false);
            activity.bindButton
                    .setBackgroundResource(R.drawable.device_bind_btn_unchecked);
            activity.bindButton.setOnClickListener(null);
        }
    }
}
