/*
 * Confirm handler for the result screen's dialog: a non-null, non-empty taskId on the activity
 * sends the task submission; a null or empty one sends a stop-order request instead.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class ResultConfirmListener implements DialogInterface.OnClickListener {

    final CallManagerResultActivity activity;

    ResultConfirmListener(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.taskId != null && !activity.taskId.equals("")) {
            activity.requestSubmitTask();
        } else {
            activity.requestStopOrder();
        }
    }
}
