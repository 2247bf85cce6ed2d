/*
 * Bind button listener that DeviceBindCheckedListener creates when the box is checked. Each click
 * reaches the bind activity through that checked listener and calls bindDevice.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

/**
 * Bind button click listener — calls bindDevice().
 */
class DeviceBindConfirmClickListener implements View.OnClickListener {

    final DeviceBindCheckedListener checkListener;

    DeviceBindConfirmClickListener(DeviceBindCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void onClick(View v) {
        checkListener.activity.bindDevice();
    }
}
