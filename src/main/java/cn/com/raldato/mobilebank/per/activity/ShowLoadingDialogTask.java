/*
 * Runnable that shows the settings screen's loading dialog. On the first run it creates the dialog
 * with a weak reference to the activity and a wait message; later runs reuse that same dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import java.lang.ref.WeakReference;

import cn.com.raldato.mobilebank.per.views.LoadingDialog;

class ShowLoadingDialogTask implements Runnable {
    final UserSetActivity activity;

    ShowLoadingDialogTask(UserSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(new WeakReference<>(this.activity));
            this.activity.loadingDialog.setTipText("正在加载,请您稍候...");
        }
        this.activity.loadingDialog.show();
    }
}
