/*
 * Handles the back button on the cancellation screen by popping the top entry off the host
 * activity's fragment back stack.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;

class CancelBackClickListener implements android.view.View.OnClickListener
{

    final CardCannellationFragment fragment;

    CancelBackClickListener(CardCannellationFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.hostActivity.getSupportFragmentManager().popBackStack();
    }
}
