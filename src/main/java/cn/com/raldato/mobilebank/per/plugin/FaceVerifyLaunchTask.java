/*
 * Starts ComFaceVerLivenessActivity from the owner's activity and passes the three strings as
 * extras under the keys TransId, Scene and Remark, so a reader must use those exact keys. Nulls
 * are stored as null values. There is no catch, so a failed start throws to whatever runs this
 * task.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.facever.ComFaceVerLivenessActivity;

class FaceVerifyLaunchTask implements Runnable {
    FaceVerifyLaunchTask(SysClientJsImpl owner, String transId, String scene,
                         String remarks) {
        super();
        this.owner = owner;
        this.transId = transId;
        this.scene = scene;
        this.remarks = remarks;
    }

    public void run() {
        Intent intent = new Intent(owner.activity, ComFaceVerLivenessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TransId", transId);
        bundle.putString("Scene", scene);
        bundle.putString("Remark", remarks);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }

    final SysClientJsImpl owner;
    final String transId;
    final String scene;
    final String remarks;
}
