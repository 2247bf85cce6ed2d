/*
 * Toggles which condition row is expanded when a row is tapped. It writes GoldConditionAdapter's
 * shared selectedPosition and has the adapter rebind the rows involved.
 */
package com.raldato.tradingcommunity.library.adapter;

import android.text.TextUtils;
import android.view.View;

import com.raldato.tradingcommunity.library.util.JsonUtils2;

class ConditionRowClickListener implements View.OnClickListener {
    final GoldConditionAdapter adapter;
    final int position;

    ConditionRowClickListener(GoldConditionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only rows whose ConditionStatus is "0" respond; a tap on any other row changes nothing.
        if (TextUtils.equals("0", JsonUtils2.getString(adapter.items.get(position), "ConditionStatus"))) {
            if (adapter.selectedPosition != position) {
                // Rebinds the previously selected row first, so it collapses before the selection
                // moves here.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = position;
            } else {
                // Tapping the selected row again clears the selection, so the row collapses when
                // it is rebound.
                adapter.selectedPosition = -1;
            }
            adapter.notifyItemChanged(position);
        }
    }
}
