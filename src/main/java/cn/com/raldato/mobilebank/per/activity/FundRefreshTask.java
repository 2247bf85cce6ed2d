/*
 * Runnable whose only effect is to play the fund result page's sound through the activity's
 * playSound().
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * 基金结果页播放提示音任务实现
 */
class FundRefreshTask implements Runnable {
    
    final FundResultPageActivity activity;
    
    FundRefreshTask(FundResultPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.playSound();
    }
}
