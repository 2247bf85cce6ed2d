/*
 * Tap handler on the card list that opens the default-card screen. It replaces the index container
 * with a new DefaultCloudCardFragment, tagged and added to the back stack under that name, so back
 * returns to the list.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class DefaultCardClickListener implements android.view.View.OnClickListener
{
    final CloudCardListFragment fragment;

    DefaultCardClickListener(CloudCardListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // fragment.context must be a FragmentActivity or the cast throws; the manager is also
        // stored on the fragment.
        fragment.fragmentManager = ((FragmentActivity) fragment.context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragment.fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.index_container, new DefaultCloudCardFragment(), "DefaultCloudCardFragment");
        fragmentTransaction.addToBackStack("DefaultCloudCardFragment");
        fragmentTransaction.commit();
    }
}
