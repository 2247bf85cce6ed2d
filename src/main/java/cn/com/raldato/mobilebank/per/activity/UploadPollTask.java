/*
 * Timer task that polls the ID card upload while uploadFinished is false. Each run posts message
 * 1010 on the default EventBus and counts it. Once the count reaches 10, it posts 1011 with a
 * failure text instead.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.event.Message;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

/**
 * 上传结果定时检查任务
 */
class UploadPollTask extends TimerTask {
    
    final IDCardLoadActivity activity;
    
    UploadPollTask(IDCardLoadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (!this.activity.uploadFinished) {
            // Starting at 0, runs one to ten post 1010 and raise the count to 10. The eleventh run
            // posts the failure, resets the count to 0 and sets uploadFinished, so later runs do
            // nothing.
            if (this.activity.retryCount >= 10) {
                // 次数达到上限，通知上传失败并停止
                EventBus.getDefault().post(new Message(1011, "上传失败，请重新上传"));
                this.activity.retryCount = 0;
                this.activity.uploadFinished = true;
            } else {
                // 未达上限，计数并发送消息
                this.activity.retryCount++;
                EventBus.getDefault().post(new Message(1010));
            }
        }
    }
}
