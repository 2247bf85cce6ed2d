/*
 * On every global layout pass, passes the current height of the fragment's popup text view to
 * positionPopup. Nothing happens while popupText is null, and the call repeats on each later
 * layout.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.ViewTreeObserver;

class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NodeItemDetailFragment fragment;

    LayoutHeightListener(final NodeItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onGlobalLayout() {
        if (fragment.popupText != null) {
            int height = fragment.popupText.getHeight();
            fragment.positionPopup(height);
        }
    }
}
