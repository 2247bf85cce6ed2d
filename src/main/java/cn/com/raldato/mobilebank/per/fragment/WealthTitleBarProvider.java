/*
 * Supplies the fragment's title bar on request. It shows the bottom bar first, so each request
 * also restores the bar before a new title bar is created.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.views.TitleBarView;

class WealthTitleBarProvider implements WealthFragment.TitleBarProvider {
    final WealthFragment fragment;

    WealthTitleBarProvider(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TitleBarView getTitleBar() {
        fragment.showBottomBar();
        return fragment.createTitleBar();
    }
}
