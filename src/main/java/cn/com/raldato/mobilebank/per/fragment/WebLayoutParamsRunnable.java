/*
 * Applies prepared LinearLayout params to a layout when run, then requests a new layout pass. As a
 * Runnable, it can be posted to run later on a view or handler.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.widget.LinearLayout;

class WebLayoutParamsRunnable implements Runnable {
    final WebFragment fragment;

    final LinearLayout layout;

    final LinearLayout.LayoutParams params;

    WebLayoutParamsRunnable(WebFragment fragment, LinearLayout layout, LinearLayout.LayoutParams params) {
        this.fragment = fragment;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void run() {
        layout.setLayoutParams(params);
        layout.requestLayout();
    }
}
