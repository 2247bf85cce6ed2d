/*
 * Confirm handler for the optional update prompt. When the activity's noticeContent is an update
 * URL, it opens that link in a new task with ACTION_VIEW. Otherwise it shows a fallback
 * update-check dialog. isUpdateUrl accepts only http or https links to one of two fixed hosts.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivityHandler handler;

    UpdateDialogClickListener(final MainActivityHandler outer) {
        this.handler = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isUpdateUrl(handler.activity.noticeContent)) {
            Uri uri = Uri.parse(handler.activity.noticeContent);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handler.activity.startActivity(intent);
        } else {
            // The fallback builder is made once and stored on the activity. Later clicks reuse it
            // but create and show a new dialog each time.
            if (handler.activity.spareDialogBuilder == null) {
                handler.activity.spareDialogBuilder = new CustomDialog2.AlertDialogBuilder(handler.activity.activityContext)
                        .setTitle(R.string.spdb_co_update_check_title).setMessage(R.string.spdb_co_update_check_msg)
                        .setPositiveButton(R.string.cancel, null)
                        .setNegativeButton(R.string.submit, new UpdateCheckCancelListener(this));
            }
            handler.activity.spareDialog = handler.activity.spareDialogBuilder.create();
            handler.activity.spareDialogBuilder.setGravity("LEFT");
            handler.activity.spareDialog.show();
        }
    }

    private static boolean isUpdateUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        return "wap.bank.example".equalsIgnoreCase(host) || "download.bank.example".equalsIgnoreCase(host);
    }
}
