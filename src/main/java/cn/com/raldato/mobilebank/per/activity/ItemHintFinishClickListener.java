/*
 * Finishes the BankItemFunctionHintActivity given to its constructor whenever the view this
 * listener is set on is clicked.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ItemHintFinishClickListener implements View.OnClickListener {
    final BankItemFunctionHintActivity activity;

    ItemHintFinishClickListener(BankItemFunctionHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
