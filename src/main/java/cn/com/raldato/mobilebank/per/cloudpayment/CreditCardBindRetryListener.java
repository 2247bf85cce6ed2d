/*
 * Next-button handler that CreditCardListHandler attaches for code 4, meaning no cards came back
 * or the request failed with code 000063. It stops on selectedIndex -1 with a toast and otherwise
 * calls navigateToApply.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;
import android.widget.Toast;

class CreditCardBindRetryListener implements View.OnClickListener{
    final CreditCardListHandler handler ;
    CreditCardBindRetryListener(CreditCardListHandler handler){
        this.handler = handler ;
    }

    @Override
    public void onClick(View view) {
        if (handler.fragment.selectedIndex == -1) {
            Toast.makeText(handler.fragment.context, "请选择绑定的信用卡", Toast.LENGTH_LONG).show();
        } else {
            handler.fragment.navigateToApply();
        }
    }
}
