/*
 * Finishes the CallManagerResultActivity passed to its constructor whenever the view this listener
 * is set on is clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class CallResultFinishClickListener implements android.view.View.OnClickListener {
    final CallManagerResultActivity activity;

    CallResultFinishClickListener(CallManagerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
