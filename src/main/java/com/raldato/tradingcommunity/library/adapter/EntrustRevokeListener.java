package com.raldato.tradingcommunity.library.adapter;

import android.text.TextUtils;
import android.view.View;

import com.raldato.tradingcommunity.library.util.JsonUtils2;

class EntrustRevokeListener implements View.OnClickListener {
  final EntrustAdapter adapter;
  final int position;

  EntrustRevokeListener(EntrustAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // Only entries with EntrustStatus "6" or "3" can be selected; taps on other rows do nothing.
    if (TextUtils.equals("6", JsonUtils2.getString(adapter.data.get(position), "EntrustStatus")) || TextUtils.equals("3", JsonUtils2.getString(adapter.data.get(position), "EntrustStatus"))) {
      // The old index goes to notifyItemChanged before it is replaced, and is -1 when nothing was
      // selected. Tapping the selected row again clears the selection.
      if (adapter.selectedPosition != position) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
      } else {
        adapter.selectedPosition = -1;
      }
      adapter.notifyItemChanged(position);
    }
  }
}
