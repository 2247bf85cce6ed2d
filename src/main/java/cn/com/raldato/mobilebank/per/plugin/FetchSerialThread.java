/*
 * Background thread that reads the session auth code into the owner's shared pendingKey field. If
 * a code exists, it posts FetchSerialCallback to the UI thread to use it; with no code it shows a
 * toast instead. Any exception is passed to the owner's dispOtherException along with this
 * thread's context.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Context;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.session.UserSession;

class FetchSerialThread extends Thread {
    FetchSerialThread(SysClientJsImpl owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    public void run() {
        try {
            owner.pendingKey = UserSession.getInstance().getAuthCode();
            if (owner.pendingKey != null)
                owner.activity.runOnUiThread(new FetchSerialCallback(this));
            else
                Toast.makeText(owner.activity, "请读取序列号", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            owner.dispOtherException(context, e);
            e.printStackTrace();
        }
    }

    final SysClientJsImpl owner;
    final Context context;
}
