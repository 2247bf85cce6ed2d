/*
 * Back button for the card list. When the fragment's cloudPay flag is set, the whole activity is
 * finished; otherwise every back stack entry is popped, because a null name with
 * POP_BACK_STACK_INCLUSIVE clears the whole stack.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.support.v4.app.FragmentManager;
import android.view.View;

class CardListBackClickListener implements android.view.View.OnClickListener
{
    final CloudCardListFragment fragment;

    CardListBackClickListener(CloudCardListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        if (fragment.cloudPay)
            fragment.getActivity().finish();
        else
            fragment.hostActivity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
