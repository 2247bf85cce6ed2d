/*
 * Runnable, started on a new thread by the share click listener, that clips the image from the
 * activity's clip layout. It saves the image under an MD5 hex of the session email plus ".jpg",
 * returns a result intent with a "path" extra, and finishes the activity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.Md5Util;

class ClipSaveTask implements Runnable {

    final ClipShareClickListener listener;

    ClipSaveTask(ClipShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = listener.activity.clipLayout.clip();
        try {
            String fileName = "" + Md5Util.md5Hex(UserSession.getInstance().getEmail() + "") + ".jpg";
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
            listener.activity.saveBitmap(Environment.getExternalStorageDirectory() + "", fileName, bitmap);
            Intent intent = new Intent();
            intent.putExtra("path", path);
            listener.activity.setResult(Activity.RESULT_OK, intent);
            listener.activity.finish();
        } catch (Exception e) {
            // An exception is only printed; if it occurs before finish, the activity stays open
            // with no result set.
            e.printStackTrace();
        }
    }
}
