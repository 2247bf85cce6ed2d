/*
 * Frame callback that asks its TextView to redraw with postInvalidate, which may be called from
 * any thread.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.widget.TextView;

final class InvalidateListener  implements FrameAnimation.FrameListener {
   final TextView textView;

   InvalidateListener(TextView textView) {
      this.textView = textView;
   }

   @Override
   public void onFrameChanged() {
      this.textView.postInvalidate();
   }
}
