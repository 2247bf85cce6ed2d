/*
 * Click handler that delegates straight to CropImage.saveCrop, with no checks of its own.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
   final CropImage cropImage;

   SaveClickListener(CropImage cropImage) {
      this.cropImage = cropImage;
   }

   @Override
   public void onClick(View view) {
      this.cropImage.saveCrop();
   }
}
