/*
 * Dialog button handler that asks the fragment to query the detail of the order whose instance id
 * was passed in at construction, whichever button index arrives.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

class CancelOrderClickListener implements DialogInterface.OnClickListener {
    final SpdbFinancailDidiFragment fragment;
    final String pcsInstanceId;
    CancelOrderClickListener(SpdbFinancailDidiFragment fragment, String pcsInstanceId) {
        this.fragment = fragment;
        this.pcsInstanceId = pcsInstanceId;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.queryOrderDetail(pcsInstanceId);
    }
}
