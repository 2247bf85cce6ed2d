/*
 * Back-key handler for LifeFragment's view that undoes the innermost open state first. It tries,
 * in order: the province list, web history, the custom keyboard, the title bar's left button
 * action and the drawer. Only when none applies does it show an exit dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class LifeBackKeyListener implements View.OnKeyListener {
    final LifeFragment fragment;
    LifeBackKeyListener(LifeFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event of Back is handled; key-up and other keys return false and reach
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // closeProvinceList returning true means that list was closed, so nothing else
                // runs and the return true below consumes the event.
                if(SysClientJsImpl.getInstance().closeProvinceList()) {
                } else if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                    return true;
                } else if (fragment.sysClientJs.keyboardView != null && fragment.sysClientJs.keyboardView.getVisibility() == View.VISIBLE) {
                    fragment.sysClientJs.hideAllKeybord();
                } else if (fragment.titleBar.isLeftButtonShown()) {
                    fragment.sysClientJs.leftButtonOnclick();
                } else if (MainActivity.drawerOpen) {
                    RelativeLayout relativeLayout = (RelativeLayout)fragment.getActivity().findViewById(R.id.right_drawer);
                    ((DrawerLayout)fragment.getActivity().findViewById(R.id.drawer_layout)).closeDrawer(relativeLayout);
                }else{
                    // Reached only when nothing else is open, so Back on the web view's first page
                    // asks to exit.
                    fragment.showExitDialog();
                }
                return true;
            }
        }
        return false;
    }
}
