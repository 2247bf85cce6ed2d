/*
 * Runnable that sets the upload helper's loading text to a please-wait message and then shows it
 * on the ID card photo screen.
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * 显示加载对话框任务实现
 */
class ShowLoadingTask implements Runnable {
    
    final IdCardPhotoActivity activity;
    
    ShowLoadingTask(IdCardPhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.uploadHelper.setLoadingText("正在加载,请您稍候...");
        this.activity.uploadHelper.show();
    }
}
