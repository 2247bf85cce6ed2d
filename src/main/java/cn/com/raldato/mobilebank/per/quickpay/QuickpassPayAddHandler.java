/*
 * Receives the add-account result on the handler's thread and acts on the status codes set by
 * QuickpassPayAddRequestTask: 1 for success, 2 for no data, 3 for failure. For each of these it
 * toasts, returns to the scanning screen and finishes the confirm activity. Any other value only
 * dismisses the loading dialog.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.app.MBApplication;

import com.talviren.zbar.ScanningActivity;

class QuickpassPayAddHandler extends Handler {
    final QuickpassPayAddComfrimActivity activity;

    QuickpassPayAddHandler(QuickpassPayAddComfrimActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        MBApplication.getInstance().setLoadingCount(1);
        String text;
        Bundle data;
        Intent intent;
        // On success the server message, if present, is shown with a trailing newline. A missing
        // bundle or message gives an empty toast.
        if (1 == msg.what) {
            text = "";
            data = msg.getData();
            if (data != null) {
                String message = data.getString("message");
                if (message != null) {
                    text = message + "\n";
                }
            }
            Toast.makeText(this.activity.context, text, Toast.LENGTH_LONG).show();
            intent = new Intent(this.activity.context, ScanningActivity.class);
            // CLEAR_TOP brings an existing ScanningActivity in the task back to the top and closes
            // the activities above it, instead of stacking a new scanner.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (3 == msg.what) {
            text = "";
            data = msg.getData();
            if (data != null) {
                String message = data.getString("message");
                if (message != null) {
                    text = "\n" + message;
                }
            }
            Toast.makeText(this.activity.context, text, Toast.LENGTH_LONG).show();
            intent = new Intent(this.activity.context, ScanningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (2 == msg.what) {
            intent = new Intent(this.activity.context, ScanningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
            // The no-data case shows a fixed short toast, not the server message.
            Toast.makeText(this.activity.context, "无相关数据", Toast.LENGTH_SHORT).show();
        }
        // This check runs for every message, so the loading dialog is dismissed whatever the
        // status.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
