/*
 * Turns a hardware back key-down into the page's left title-bar button action, calling
 * sysClientJs.leftButtonOnclick only while that button is shown. The key-down is consumed either
 * way, while other keys and back key-up return false.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.KeyEvent;
import android.view.View;

class LinkOutKeyListener implements View.OnKeyListener {

    final LinkOutWebFragment linkOutFragment;

    LinkOutKeyListener(LinkOutWebFragment fragment) {
        this.linkOutFragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (linkOutFragment.titleBar.isLeftButtonShown()) {
                    linkOutFragment.sysClientJs.leftButtonOnclick();
                }
                return true;
            }
        }
        return false;
    }
}
