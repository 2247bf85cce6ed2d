/*
 * Passes a tap on an index grid cell to the adapter's pager as onItemClick, using the position
 * captured when the view was bound.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.view.View;

class IndexFunctionClickListener implements View.OnClickListener {
    final IndexFunctionAdapter adapter;
    final int position;
    IndexFunctionClickListener(IndexFunctionAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        adapter.gridPager.onItemClick(position);

    }
}
