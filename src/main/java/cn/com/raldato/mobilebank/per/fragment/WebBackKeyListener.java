/*
 * Handles the back key for the web fragment. Only a back key-down is consumed; everything else
 * returns false. A province list closed by SysClientJsImpl ends the handling. On a lifeWeb page,
 * web history goes back first, then a visible JS keyboard is hidden, then the left button is
 * triggered. Other pages skip the history step.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.KeyEvent;
import android.view.View;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class WebBackKeyListener implements View.OnKeyListener {
    final WebFragment fragment;

    WebBackKeyListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK)
            handled = false;
        else if (SysClientJsImpl.getInstance().closeProvinceList()) {
            return handled;
        } else if (fragment.lifeWeb) {
            if (fragment.webView.canGoBack()) {
                fragment.webView.goBack();
            } else if (fragment.sysJs.keyboardView != null && fragment.sysJs.keyboardView.getVisibility() == View.VISIBLE) {
                fragment.sysJs.hideAllKeybord();
            } else if (fragment.titleBar.isLeftButtonVisible())
                fragment.sysJs.leftButtonOnclick();

        } else if (fragment.sysJs.keyboardView != null && fragment.sysJs.keyboardView.getVisibility() == View.VISIBLE) {
            fragment.sysJs.hideAllKeybord();
        } else if (fragment.titleBar.isLeftButtonVisible())
            fragment.sysJs.leftButtonOnclick();

        // If no branch applies, handled stays true and the press is consumed with no visible
        // effect.
        return handled;
    }
}
