/*
 * Runs through the login activity's handler after a successful download. It shows the activity's
 * current cachedBitmap in validatorImage, stretched with FIT_XY to fill the view. The bitmap is
 * read at run time, so a newer download that has already replaced it is what appears.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.widget.ImageView;

/**
 * Runnable to show downloaded captcha image on UI thread
 */
class CaptchaImageShowRunnable implements Runnable {

    final CaptchaImageLoadThread thread;

    CaptchaImageShowRunnable(CaptchaImageLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.loader.loginActivity.validatorImage
                .setImageBitmap(thread.loader.loginActivity.cachedBitmap);
        thread.loader.loginActivity.validatorImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
