package com.raldato.tradingcommunity.library.adapter;

import android.text.TextUtils;
import android.view.View;

import com.raldato.tradingcommunity.library.util.JsonUtils2;

class EntrustExpandClickListener implements View.OnClickListener {
    final EntrustListAdapter adapter;
    final int position;

    EntrustExpandClickListener(EntrustListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only orders whose PndgStatus is "0" can be expanded. Clicks on any other order are
        // ignored.
        if (TextUtils.equals("0", JsonUtils2.getString(adapter.items.get(position), "PndgStatus"))) {
            // The old index is handed to notifyItemChanged before it is overwritten, since it
            // cannot be recovered afterwards. It may be -1.
            if (adapter.expandedPosition != position) {
                adapter.notifyItemChanged(adapter.expandedPosition);
                adapter.expandedPosition = position;
            } else {
                // Clicking the expanded row again collapses it, leaving no row expanded.
                adapter.expandedPosition = -1;
            }
            adapter.notifyItemChanged(position);
        }
    }
}
