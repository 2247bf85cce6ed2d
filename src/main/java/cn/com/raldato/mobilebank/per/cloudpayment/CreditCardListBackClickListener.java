/*
 * Back handler for the credit card list. When the host activity's simple class name is
 * "MainActivity", one fragment back-stack entry is popped; in any other host the activity itself
 * is finished.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.text.TextUtils;
import android.view.View;

class CreditCardListBackClickListener implements View.OnClickListener {

    final CreditCardListFragment fragment ;
    CreditCardListBackClickListener(CreditCardListFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals(fragment.activity.getClass().getSimpleName(),
                "MainActivity")) {
            fragment.activity.getSupportFragmentManager()
                    .popBackStack();
        } else {
            fragment.activity.finish();
        }
    }
}
