package cn.com.raldato.mobilebank.per.activity;

import android.widget.Toast;

/**
 * Toast显示任务实现
 */
class ShowToastTask implements Runnable {
    
    final DeviceBindCallback owner;
    final String message;
    
    ShowToastTask(DeviceBindCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void run() {
        // Shows the message as a long toast; the owner's activity context must be set.
        Toast.makeText(this.owner.activity.context, this.message, Toast.LENGTH_LONG).show();
    }
}
