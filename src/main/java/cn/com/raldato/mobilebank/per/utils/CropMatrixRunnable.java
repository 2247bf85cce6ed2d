/*
 * Sets up the crop overlay in two steps. run captures the image view's current matrix and posts a
 * HighlightUpdateRunnable to the CropImage handler. That runnable calls updateHighlight on the
 * handler's thread, which builds a CropOverlay over the bitmap with the captured matrix and adds
 * it to the image view.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.com.raldato.mobilebank.per.views.CropOverlay;

class CropMatrixRunnable implements Runnable {
    Matrix imageMatrix;
    float scale;

    CropMatrixRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
        this.scale = 1.0F;
    }

    final void updateHighlight() {
        boolean maintainAspect = false;
        CropOverlay highlight = new CropOverlay(CropMatrixRunnable.this.cropImage.imageView);
        int width = CropMatrixRunnable.this.cropImage.bitmap.getWidth();
        int height = CropMatrixRunnable.this.cropImage.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        if (CropMatrixRunnable.this.cropImage.aspectX != 0 && CropMatrixRunnable.this.cropImage.aspectY != 0 && CropMatrixRunnable.this.cropImage.aspectX > CropMatrixRunnable.this.cropImage.aspectY) {
            ;
        }

        RectF cropRect;
        // The overlay keeps its aspect ratio only when both aspectX and aspectY are nonzero.
        if (CropMatrixRunnable.this.cropImage.aspectX != 0 && CropMatrixRunnable.this.cropImage.aspectY != 0) {
            maintainAspect = true;
        }

        // Both offsets evaluate to 0, so the initial crop rectangle covers the whole bitmap.
        int left = (width - width) / 2;
        int top = (height - height) / 2;
        cropRect = new RectF((float)left, (float)top, (float)(width + left), (float)(height + top));
        highlight.init(CropMatrixRunnable.this.imageMatrix, imageRect, cropRect, CropMatrixRunnable.this.cropImage.circleCrop, maintainAspect);
        CropMatrixRunnable.this.cropImage.imageView.addHighlightView(highlight);
    }

    @Override
    public void run() {
        imageMatrix = CropMatrixRunnable.this.cropImage.imageView.getImageMatrix();
        scale = 1.0F / scale;
        // Posting makes the overlay get built on the handler's thread, after imageMatrix has been
        // captured here.
        CropMatrixRunnable.this.cropImage.handler.post(new HighlightUpdateRunnable(this));
    }

    final CropImage cropImage;
}
