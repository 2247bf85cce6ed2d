/*
 * Receives the loaded detail image from ImageLoader2 and posts a PushNewsImageUpdater to the
 * activity's UI thread, where the bitmap is then applied to the views.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.graphics.Bitmap;

import cn.com.raldato.mobilebank.per.image.ImageLoader2;

/**
 * 详情页配图加载完毕后的回调函数
 *
 */
class PushNewsImageCallback implements ImageLoader2.ImageCallback {

    final PushNewsContentFragment pushNewsFragment;

    PushNewsImageCallback(PushNewsContentFragment fragment) {
        this.pushNewsFragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // UI线程更新
        pushNewsFragment.activity.runOnUiThread(new PushNewsImageUpdater(this, bitmap));
    }
}
