/*
 * When the date popup opened by WebPopupBridge closes, sets the activity's complete control back
 * to GONE, undoing the VISIBLE set when the popup opened.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.raldato.tradingcommunity.library.activity.TradingCommunityActivity;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final WebPopupBridge owner;

    PopupDismissListener(WebPopupBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        ((TradingCommunityActivity) owner.fragment.context).setCompleteVisibility(View.GONE);
    }
}
