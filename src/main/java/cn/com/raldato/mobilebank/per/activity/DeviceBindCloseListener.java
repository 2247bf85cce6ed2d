/*
 * Click listener that finishes the device bind activity when the attached view is tapped.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class DeviceBindCloseListener implements View.OnClickListener {

    final DeviceBindActivity activity;

    DeviceBindCloseListener(DeviceBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
