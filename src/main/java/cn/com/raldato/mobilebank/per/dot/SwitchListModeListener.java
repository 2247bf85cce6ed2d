/*
 * Dialog button that passes 1 to setRetryCount on the MBApplication instance and moves the tab
 * pair to search: search checked, appointment unchecked. The button index is ignored.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

/**
 * 未登录提示
 */
class SwitchListModeListener implements DialogInterface.OnClickListener {

    final NodeBaseActivity activity;

    SwitchListModeListener(final NodeBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // 切换模式到搜索
        MBApplication.instance.setRetryCount(1);
        activity.searchTab.setChecked(true);
        activity.appointmentTab.setChecked(false);
    }
}
