/*
 * Click handler that saves the QR image to the album, throttled by a createTime stamp it shares
 * with the two share buttons.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ThrottledClickListener implements View.OnClickListener {
    final MakingQRcodeActivity activity;

    ThrottledClickListener(MakingQRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // Example: if the last action ran at 1000 ms, a click at 1400 is ignored and one at 1501
        // runs. Exactly 1500 is also ignored, because the test is strict.
        if (now - activity.createTime > 500L) {
            activity.saveImageToAlbum();
            activity.createTime = now;
        }
    }
}
