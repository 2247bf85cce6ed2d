/*
 * Runnable whose only effect is to play the finance result page's success sound, whatever its name
 * says about refreshing.
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * 理财结果页播放提示音任务实现
 */
class FinanceRefreshTask implements Runnable {
    
    final FinanceResultPageActivity activity;
    
    FinanceRefreshTask(FinanceResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.playSuccessSound();
    }
}
