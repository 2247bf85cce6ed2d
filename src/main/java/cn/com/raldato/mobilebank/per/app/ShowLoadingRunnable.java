/*
 * Creates a LoadingDialog over a weak reference to the context, sets its tip text and shows it. It
 * overwrites application.loadingDialog, so a later dismiss reaches only the newest dialog.
 */
package cn.com.raldato.mobilebank.per.app;

import android.content.Context;

import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import java.lang.ref.WeakReference;

class ShowLoadingRunnable implements Runnable {
    final MBApplication application;
    final Context context;

    ShowLoadingRunnable(MBApplication application, Context context) {
        this.application = application;
        this.context = context;
    }

    @Override
    public void run() {
        application.loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
        application.loadingDialog.setTipText("正在加载数据,请稍候...");
        application.loadingDialog.show();
    }
}
