/*
 * Opens IDCardLoadActivity from the owner's activity. A failed start is caught and only its stack
 * trace printed, so the page gets no signal.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;

class IdCardLaunchTask implements Runnable {
    IdCardLaunchTask(SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        try {
            Intent intent = new Intent(owner.activity, IDCardLoadActivity.class);
            owner.activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final SysClientJsImpl owner;
}
