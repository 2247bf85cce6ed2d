/*
 * Confirm button of the mark-all-read dialog: dismisses the dialog, calls host.refresh, then
 * rebuilds the list with reloadList.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;

/**
 * 标记全部已读.
 *
 */
class PushNewsMarkAllConfirmListener implements DialogInterface.OnClickListener {

    final PushNewsMarkAllReadListener markAllListener;
    
    PushNewsMarkAllConfirmListener(PushNewsMarkAllReadListener markAllReadListener) {
        super();
        this.markAllListener = markAllReadListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // host is not checked again here, because PushNewsMarkAllReadListener only shows this
        // dialog when host is non-null.
        this.markAllListener.pushNewsListFragment.host.refresh();
        this.markAllListener.pushNewsListFragment.reloadList();
    }
}
