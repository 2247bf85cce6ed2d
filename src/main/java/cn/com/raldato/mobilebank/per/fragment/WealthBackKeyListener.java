/*
 * Handles the back key on the wealth screen and consumes every back key-down. First,
 * SysClientJsImpl.closeProvinceList is tried; if it returns true, nothing else happens. Otherwise,
 * on the wealth page, back closes the open right drawer or else shows the exit dialog. On other
 * pages it works down a fixed order: hide a visible JS keyboard, trigger the bridge's left button
 * if it is visible, close the open drawer, or finally show the exit dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class WealthBackKeyListener implements View.OnKeyListener {
    final WealthFragment fragment;

    WealthBackKeyListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only back key-down counts. Key-up events and other keys return false, so the view
        // handles them as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            if (!SysClientJsImpl.getInstance().closeProvinceList()) {
                // 如果正在理财分页面
                if (fragment.isWealthPage()) {
                    // 右侧抽屉打开时先关闭抽屉
                    if (MainActivity.drawerOpen) {
                        RelativeLayout mRightDrawer = (RelativeLayout) fragment.getActivity().findViewById(R.id.right_drawer);
                        DrawerLayout mDrawer = (DrawerLayout) fragment.getActivity().findViewById(R.id.drawer_layout);
                        mDrawer.closeDrawer(mRightDrawer);
                    } else {
                        fragment.showExitDialog();
                    }
                    return handled;
                }
            } else {
                // Closing a province list is the whole response to this press.
                return true;
            }
            // This is reached only off the wealth page. Each branch handles one step, so one press
            // removes one layer, and the exit dialog appears only when nothing else is open.
            if (fragment.sysJsBridge.keyboardView != null && fragment.sysJsBridge.keyboardView.getVisibility() == View.VISIBLE) {
                fragment.sysJsBridge.hideAllKeybord();
            } else if (fragment.sysJsBridge.isLeftButtonVisible())
                fragment.sysJsBridge.leftButtonOnclick();
            else if (MainActivity.drawerOpen) {
                RelativeLayout mRightDrawer = (RelativeLayout) fragment.getActivity().findViewById(R.id.right_drawer);
                DrawerLayout mDrawer = (DrawerLayout) fragment.getActivity().findViewById(R.id.drawer_layout);
                mDrawer.closeDrawer(mRightDrawer);
            } else {
                fragment.showExitDialog();
            }

            return handled;
        }
        return false;
    }
}
