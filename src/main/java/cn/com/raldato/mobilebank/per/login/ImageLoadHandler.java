/*
 * Shows the splash bitmap that SplashPictureManager's background load posts, or a fallback
 * drawable resource.
 */
package cn.com.raldato.mobilebank.per.login;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {
    final SplashPictureManager manager;
    final ImageView view;
    final int resId;

    ImageLoadHandler(SplashPictureManager manager, ImageView imageView, int resId) {
        // The no-argument Handler constructor binds to the constructing thread's Looper. Messages
        // are therefore handled on the thread that called loadImageInto, which must have a Looper.
        super();
        this.manager = manager;
        this.view = imageView;
        this.resId = resId;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null obj means no cached picture was active for today.
        if (msg.obj != null) {
            view.setImageBitmap((Bitmap) msg.obj);
        } else {
            view.setImageResource(resId);
        }
        super.handleMessage(msg);
    }
}
