/*
 * Confirm handler for the required update prompt. It opens noticeContent in a new task when that
 * is an http or https link to one of two fixed hosts, then always logs out.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpgradeDownloadClickListener implements DialogInterface.OnClickListener {
    final MainActivityHandler parent;

    UpgradeDownloadClickListener(final MainActivityHandler outer) {
        this.parent = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isUpdateUrl(parent.activity.noticeContent)) {
            Uri uri = Uri.parse(parent.activity.noticeContent);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 is passed to startActivityForResult. A rejected or null URL skips the
            // launch, but logout still runs.
            parent.activity.startActivityForResult(intent, 0);
        }
        parent.activity.logout();
    }

    private static boolean isUpdateUrl(String url) {
        if (url == null) {
            return false;
        }
        // Same check as in UpdateDialogClickListener: a null URL, a missing scheme or host, or any
        // other scheme returns false.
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
