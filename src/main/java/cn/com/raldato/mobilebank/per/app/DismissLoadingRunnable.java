/*
 * Dismisses application.loadingDialog, the dialog ShowLoadingRunnable last stored; if none was
 * stored yet, run throws NullPointerException.
 */
package cn.com.raldato.mobilebank.per.app;

class DismissLoadingRunnable implements Runnable {
    final MBApplication application;

    DismissLoadingRunnable(MBApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.loadingDialog.dismiss();
    }
}
