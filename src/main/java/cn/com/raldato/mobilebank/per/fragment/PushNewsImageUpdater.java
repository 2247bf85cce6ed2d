/*
 * Shows the loaded detail image at the image view's current width, keeping the aspect ratio by
 * sizing the container's height.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * 详情页配图更新.
 *
 */
class PushNewsImageUpdater implements Runnable {
    
    final PushNewsImageCallback imageCallback;
    final Bitmap                            bitmap;
    
    PushNewsImageUpdater(PushNewsImageCallback imageCallback, Bitmap bitmap) {
        this.imageCallback = imageCallback;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        int height = this.bitmap.getHeight();// 原图高
        int width = this.bitmap.getWidth();// 原图宽
        int maxWidth  = this.imageCallback.pushNewsFragment.newsImage.getWidth();// 最大宽度
        // Height scales by the width ratio. A 400x300 bitmap in a 1080-pixel-wide view gives 300 *
        // 2.7 = 810, so the container becomes 1080x810. The view must already be laid out, or its
        // width is 0.
        int maxHeight = (int) (height * (1.0 * maxWidth / width));
        this.imageCallback.pushNewsFragment.newsImage.setImageBitmap(this.bitmap);
        this.imageCallback.pushNewsFragment.newsImageLayout.setLayoutParams(new LinearLayout.LayoutParams(maxWidth, maxHeight));
        Logger2.info("ImgDownload", "change : " + maxWidth + "x" + maxHeight);
    }
}
