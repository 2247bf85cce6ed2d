/*
 * Creates a fresh alert builder on the session tools each time and shows a fixed notice that the
 * session has expired and the user must log in again.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.AlertDialog;

class ShowSessionExpiredTask implements Runnable {
    final SessionTools tools;

    ShowSessionExpiredTask(SessionTools tools) {
        this.tools = tools;
    }

    @Override
    public void run() {
        tools.dialogBuilder = new AlertDialog.Builder(tools.activity);
        tools.dialogBuilder.setMessage("当前连接Session已经失效,请重新登录");
        tools.dialogBuilder.setTitle("提示");
        tools.dialogBuilder.setPositiveButton("确定", new NoopClickListener(this));
        tools.dialogBuilder.show();
    }
}
