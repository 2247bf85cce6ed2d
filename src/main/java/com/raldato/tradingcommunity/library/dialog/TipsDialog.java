package com.raldato.tradingcommunity.library.dialog;

import android.content.Context;

import com.raldato.tradingcommunity.library.R;

/**
 * 热点提示: the trading hints in a one-button alert.
 */
public class TipsDialog extends AlertDialog2 {

    public TipsDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.hot_tips_title))
                .setMessage(context.getString(R.string.hot_tips_content))
                .setShowCancel(false)
                .setConfirmText(context.getString(R.string.hot_tips_confirm));
    }
}
