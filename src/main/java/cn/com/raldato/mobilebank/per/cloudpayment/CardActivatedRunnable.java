/*
 * Runs after a cloud card is activated. It shows a success toast, then replaces the index
 * container with the set-default-card screen, passing the card's id, type and PAN in the bundle it
 * was given, and records that step on the back stack so back returns here.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

class CardActivatedRunnable implements Runnable
{
    final CpsApplicationInterfaceImpl owner;
    final Bundle args;
    final CPSPaymentCard card;

    CardActivatedRunnable(CpsApplicationInterfaceImpl owner, Bundle args, CPSPaymentCard card)
    {
        this.owner = owner;
        this.args = args;
        this.card = card;
    }

    public void run()
    {
        Toast.makeText(owner.context, "云卡激活成功.", Toast.LENGTH_LONG).show();
        // owner.context must be a FragmentActivity, or this cast throws ClassCastException; the
        // manager is stored back on owner.
        owner.fragmentManager = ((FragmentActivity) owner.context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = owner.fragmentManager.beginTransaction();
        setDefaultCardFragment activateCard = new setDefaultCardFragment();
        // These keys are written into the caller's own Bundle, so the caller sees them too;
        // setDefaultCardFragment reads CardId, CardType and Pan from it in initData.
        args.putString("CardId", card.getCardId());
        args.putString("CardType", card.getCardType());
        args.putString("Pan", card.getPan());
        activateCard.setArguments(args);
        fragmentTransaction.replace(R.id.index_container, activateCard, "setDefaultCardFragment");
        fragmentTransaction.addToBackStack("setDefaultCardFragment");
        fragmentTransaction.commit();
    }
}
