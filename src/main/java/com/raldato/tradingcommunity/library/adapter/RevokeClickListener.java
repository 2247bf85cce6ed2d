/*
 * When the revoke button is tapped, passes Constants.BLANK and the tapped row's JSON object from
 * GoldConditionAdapter to the adapter's JsonCallback. Nothing happens while no listener is set.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.common.Constants;

class RevokeClickListener implements View.OnClickListener {
    final GoldConditionAdapter adapter;
    final int position;

    RevokeClickListener(GoldConditionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onResult(Constants.BLANK, adapter.items.get(position));
        }
    }
}
