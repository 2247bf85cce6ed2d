package com.raldato.tradingcommunity.library.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a single view; setView replaces the one shown.
 */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public void setView(View view) {
        removeAllViews();
        addView(view);
    }
}
