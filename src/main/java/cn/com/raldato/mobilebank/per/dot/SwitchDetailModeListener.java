/*
 * Dialog button that puts the detail screen into search mode: it sets version code 1 on the
 * MBApplication instance, then checks the search tab and unchecks the appointment tab. The button
 * index is ignored.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class SwitchDetailModeListener implements DialogInterface.OnClickListener {
    final NodeDetailBaseActivity detailActivity;

    SwitchDetailModeListener(final NodeDetailBaseActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // 切换模式到搜索
        MBApplication.instance.setVersionCode(1);
        detailActivity.searchTab.setChecked(true);
        detailActivity.appointmentTab.setChecked(false);
    }
}
