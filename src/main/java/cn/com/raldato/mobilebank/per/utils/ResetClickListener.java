/*
 * Reset click: transforms the current bitmap with transformBitmap and recentres it. It then clears
 * the old overlays before initCropArea, so only the newly built crop area remains.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final CropImage cropImage;


    ResetClickListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    @Override
    public void onClick(View view) {
        this.cropImage.bitmap = CropImage.transformBitmap(this.cropImage.bitmap);
        this.cropImage.imageView.center(true, true);
        this.cropImage.imageView.highlightViews.clear();
        cropImage.initCropArea();
    }

}
