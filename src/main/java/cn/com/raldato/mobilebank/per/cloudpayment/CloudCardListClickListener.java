/*
 * On a click, asks the CloudCardListFragment to show its credit card list, passing the fragment's
 * current cardCount.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

class CloudCardListClickListener implements View.OnClickListener{

    final CloudCardListFragment fragment ;
    CloudCardListClickListener(CloudCardListFragment fragment){
        this.fragment = fragment ;
    }

    @Override
    public void onClick(View view) {
        fragment.showCreditCardList(fragment.cardCount);
    }
}
