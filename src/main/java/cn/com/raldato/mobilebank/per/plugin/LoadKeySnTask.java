/*
 * Reads the key serial number into the owner's pendingKey and the session auth code into
 * pendingValue, then posts ManagementToolTask to mainHandler so it runs after both fields are set.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

import com.raldato.iftbank.IFTSPDB;

class LoadKeySnTask implements Runnable {
    LoadKeySnTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        try {
            // If this throws, the next line is skipped, so pendingValue keeps its earlier value
            // and ManagementToolTask is still posted below.
            owner.pendingKey = MainActivity.iftPlugin.SPDBGetKeySN(owner.activity);
            owner.pendingValue = UserSession.getInstance().getAuthCode();
        } catch (IFTSPDB.CodeException e) {
            owner.showToast(e.getErrorCode() + ";" + e.getMessage());
            e.printStackTrace();
        }
        owner.mainHandler.post(new ManagementToolTask(this));
    }

    final SysClientJsImpl owner;
}
