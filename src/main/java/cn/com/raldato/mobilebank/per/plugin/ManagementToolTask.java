/*
 * Opens the SPDB management tool with the auth code that LoadKeySnTask left in the owner's
 * pendingValue, and does nothing when that is null. Error code 3 would show as the toast "3;"
 * followed by the message.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.activity.MainActivity;

import com.raldato.iftbank.IFTSPDB;

class ManagementToolTask implements Runnable {
    public void run() {
        if (outer.owner.pendingValue != null)
            try {
                MainActivity.iftPlugin.SPDBManagementTool(outer.owner.activity, outer.owner.pendingValue);
            } catch (IFTSPDB.CodeException e) {
                outer.owner.showToast(e.getErrorCode() + ";" + e.getMessage());
                e.printStackTrace();
            }
    }

    final LoadKeySnTask outer;

    ManagementToolTask(LoadKeySnTask outer) {
        super();
        this.outer = outer;
    }
}
