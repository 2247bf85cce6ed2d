/*
 * Shows the confirm activity's loading dialog. Being a Runnable, it can be posted so the show
 * happens on the UI thread.
 */
package cn.com.raldato.mobilebank.per.quickpay;

class ShowAddDialogRunnable implements Runnable {
    final QuickpassPayAddComfrimActivity activity;

    ShowAddDialogRunnable(QuickpassPayAddComfrimActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.loadingDialog.show();
    }
}
