/*
 * Click handler for the cancel button of one order row. Only orders whose "status" is "0" or "1"
 * go on to the fragment's cancel confirmation, keyed by the row's "PcsInstncId". Any other status
 * shows a message that the order cannot be cancelled.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class CancelOrderButtonListener implements View.OnClickListener {
    final SpdbFinancailDidiFragment.OrderListAdapter adapter;
    final int position;
    CancelOrderButtonListener(SpdbFinancailDidiFragment.OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // The row is read from adapter.dataList when the click happens, so the status check uses
        // the list's current contents.
        String orderStatus = adapter.dataList.get(position).get("status").toString();
        if (orderStatus.equals("0") || orderStatus.equals("1")) {
            adapter.fragment.confirmCancel(adapter.dataList.get(position).get("PcsInstncId").toString());
        } else {
            adapter.fragment.showMessage("该订单无法取消");
        }
    }
}
