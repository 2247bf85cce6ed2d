/*
 * Forwards a revoke tap to the adapter's revokeListener with Constants.BLANK and the order record
 * at the position captured at bind time; it does nothing when no listener is set.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.common.Constants;

class EntrustRevokeClickListener implements View.OnClickListener {
    final EntrustListAdapter adapter;
    final int position;

    EntrustRevokeClickListener(EntrustListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	if (adapter.revokeListener != null) {
        	adapter.revokeListener.onResult(Constants.BLANK, adapter.items.get(position));
        }
    }
}
