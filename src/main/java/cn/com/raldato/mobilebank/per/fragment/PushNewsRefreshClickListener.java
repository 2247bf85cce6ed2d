/*
 * Refresh button handler for the message list. It calls host.refresh and does nothing when no host
 * is attached.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class PushNewsRefreshClickListener implements View.OnClickListener {

    final PushNewsListFragment pushNewsListFragment;
    
    PushNewsRefreshClickListener(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (pushNewsListFragment.host != null) {
            pushNewsListFragment.host.refresh();
        }
    }
}
