/*
 * Runs when a card is resumed. It shows a toast and, only if the card list is currently on screen,
 * rebuilds that list by clearing the back stack and adding a fresh CloudCardListFragment.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

class CardResumedRunnable implements Runnable
{
    final CpsApplicationInterfaceImpl owner;

    CardResumedRunnable(CpsApplicationInterfaceImpl owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        Toast.makeText(owner.context, "card has been resumed.", Toast.LENGTH_LONG).show();
        owner.fragmentManager = ((FragmentActivity) owner.context).getSupportFragmentManager();
        // Nothing is rebuilt unless a fragment tagged CloudCardListFragment exists and is visible,
        // for example when another screen is showing; the toast appears in either case.
        if (owner.fragmentManager.findFragmentByTag("CloudCardListFragment") == null
                || !owner.fragmentManager.findFragmentByTag("CloudCardListFragment").isVisible())
        {
            return;
        }
        // The pop is queued before the commit below, so the stack is emptied first and the fresh
        // list ends up as its only entry.
        owner.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = owner.fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.index_container, new CloudCardListFragment(), "CloudCardListFragment");
        fragmentTransaction.addToBackStack("CloudCardListFragment");
        fragmentTransaction.commit();
    }
}
