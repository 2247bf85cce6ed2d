/*
 * Runs after a cloud card is cancelled. It shows a toast and then returns the user to the card
 * list, in a way that depends on which activity owns owner.context.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.CloudPayActivity;
import cn.com.raldato.mobilebank.per.log.Logger2;

class CardCancelledRunnable implements Runnable
{
    final CpsApplicationInterfaceImpl owner;

    CardCancelledRunnable(CpsApplicationInterfaceImpl owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        Toast.makeText(owner.context, "云卡注销成功", Toast.LENGTH_LONG).show();
        // The host is checked by simple class name only. A host named MainActivity gets a fresh
        // card list swapped into its index container; any other host is finished and
        // CloudPayActivity is started in its place.
        if (TextUtils.equals(owner.context.getClass().getSimpleName(), "MainActivity"))
        {

            owner.fragmentManager = ((FragmentActivity) owner.context).getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = owner.fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.index_container, new CloudCardListFragment(), "CloudCardListFragment");
            fragmentTransaction.addToBackStack("CloudCardListFragment");
            fragmentTransaction.commit();

        }
        else
        {
            Logger2.verbose("getSimpleName()", "CloudPayActivity");
            ((Activity) owner.context).finish();
            // finish only schedules the close, so owner.context can still be used here to build
            // and start the CloudPayActivity intent.
            Intent intent = new Intent(owner.context, CloudPayActivity.class);
            owner.context.startActivity(intent);
        }
    }
}
