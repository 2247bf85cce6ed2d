/*
 * Runnable that reaches through the given upload task to its activity and dismisses that
 * activity's loading dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * 关闭进度框任务实现
 */
class DismissProgressTask implements Runnable {
    
    final IdCardOnePicActivity.UploadTask callback;
    
    DismissProgressTask(IdCardOnePicActivity.UploadTask callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.activity.loadingDialog.dismiss();
    }
}
