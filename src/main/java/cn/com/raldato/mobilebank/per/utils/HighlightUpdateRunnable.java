/*
 * Runs on the CropImage handler's thread: builds the overlay through updateHighlight and redraws
 * the view. When exactly one highlight view exists, it becomes the active crop highlight and is
 * made visible.
 */
package cn.com.raldato.mobilebank.per.utils;

class HighlightUpdateRunnable implements Runnable {
   final CropMatrixRunnable owner;

   HighlightUpdateRunnable(CropMatrixRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.updateHighlight();
      this.owner.cropImage.imageView.invalidate();
      if(this.owner.cropImage.imageView.highlightViews.size() == 1) {
         this.owner.cropImage.cropHighlight = this.owner.cropImage.imageView.highlightViews.get(0);
         this.owner.cropImage.cropHighlight.setVisible(true);
      }

   }
}
