package cn.com.raldato.mobilebank.per.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
   final CropImage cropImage;

   CancelClickListener(CropImage cropImage) {
      this.cropImage = cropImage;
   }

   @Override
   public void onClick(View view) {
      this.cropImage.setResult(0);
      this.cropImage.finish();
   }
}
