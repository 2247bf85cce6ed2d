/*
 * Applies a prepared set of LinearLayout parameters to a layout when run, so the change can be
 * posted to another thread's queue; requestLayout then forces a new measure and layout pass with
 * them.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.widget.LinearLayout;

class LayoutParamsRunnable implements Runnable {

    final LinkOutWebFragment        linkOutFragment;
    final LinearLayout              layout;
    final LinearLayout.LayoutParams params;
    
    LayoutParamsRunnable(LinkOutWebFragment fragment, LinearLayout layout, LinearLayout.LayoutParams params) {
        this.linkOutFragment = fragment;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void run() {
        layout.setLayoutParams(params);
        layout.requestLayout();
    }
}
