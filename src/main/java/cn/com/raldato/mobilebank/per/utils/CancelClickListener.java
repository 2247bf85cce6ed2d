/*
 * Handles the cancel click by reporting RESULT_CANCELED to the calling activity, then closing the
 * crop activity.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final CropImage cropImage;

   CancelClickListener(CropImage cropImage) {
      this.cropImage = cropImage;
   }

   @Override
   public void onClick(View view) {
      this.cropImage.setResult(Activity.RESULT_CANCELED);
      this.cropImage.finish();
   }
}
