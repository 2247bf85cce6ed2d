/*
 * Forwards a click to the fragment's businessTypeSpinner through performClick, so tapping the view
 * opens that picker.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

class NearbyClickListener implements View.OnClickListener
{
    final FoundNodeNearbyListFragment fragment;
    
    NearbyClickListener(FoundNodeNearbyListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.businessTypeSpinner.performClick();
    }
}
