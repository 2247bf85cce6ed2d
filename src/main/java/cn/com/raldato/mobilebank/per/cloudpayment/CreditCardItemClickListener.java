/*
 * Row click handler for the credit card list. It forwards the click to the row's radio button, so
 * the button toggles and any click listener on it fires. It then records this row's position as
 * the fragment's selectedIndex.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

class CreditCardItemClickListener implements View.OnClickListener {

    final CreditCardListFragment.CreditCardAdapter parent;
    final CreditCardListFragment.CreditCardAdapter.CreditCardViewHolder holder ;
    final int position ;

    CreditCardItemClickListener(CreditCardListFragment.CreditCardAdapter parent,
                                CreditCardListFragment.CreditCardAdapter.CreditCardViewHolder holder,
                                int position){
        this.parent = parent ;
        this.holder = holder ;
        this.position = position ;
    }

    @Override
    public void onClick(View view) {
        holder.radioButton.performClick();
        //刷新当前选中的位置
        parent.fragment.selectedIndex = position;
    }
}
