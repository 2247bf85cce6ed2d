/*
 * Sends the JSON at the index fixed at bind time to the adapter's JsonCallback, with
 * Constants.BLANK first; nothing happens when no callback is set.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.view.View;

import com.raldato.tradingcommunity.library.common.Constants;

class EntrustDetailListener implements View.OnClickListener {
  final EntrustAdapter adapter;
  final int position;

  EntrustDetailListener(EntrustAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    if (adapter.listener != null) {
      adapter.listener.onResult(Constants.BLANK, adapter.data.get(position));
    }
  }
}
