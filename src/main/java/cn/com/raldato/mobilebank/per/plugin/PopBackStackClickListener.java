/*
 * Title-bar handler for the goToCoHome() left-button function; it pops the top back-stack entry
 * through a cast that requires the activity to be a FragmentActivity.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class PopBackStackClickListener implements View.OnClickListener {
    final UpdateTitleBarTask owner;

    PopBackStackClickListener(UpdateTitleBarTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = (FragmentActivity) owner.client.activity;
        activity.getSupportFragmentManager().popBackStack();
    }
}
