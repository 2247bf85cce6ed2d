/*
 * Shows a fixed long toast about consumed key tokens on owner.context; it changes no screen or
 * state.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.widget.Toast;

class CardTokensConsumedRunnable implements Runnable
{
    final CpsApplicationInterfaceImpl owner;

    CardTokensConsumedRunnable(CpsApplicationInterfaceImpl owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        Toast.makeText(owner.context, "card has been ALL_KEY_TOKENS_CONSUMED.", Toast.LENGTH_LONG).show();
    }
}
