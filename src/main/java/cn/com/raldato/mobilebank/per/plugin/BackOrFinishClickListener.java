/*
 * Handles a title-bar left-button click by popping the fragment back stack or finishing the
 * hosting activity, depending on the activity's class simple name.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

class BackOrFinishClickListener implements View.OnClickListener {
    final UpdateTitleBarTask owner;

    BackOrFinishClickListener(UpdateTitleBarTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only an activity whose simple name is exactly MainActivity pops a fragment, and the cast
        // below requires it to be a FragmentActivity.
        if (TextUtils.equals(owner.client.activity.getClass().getSimpleName(), "MainActivity")) {
            FragmentActivity activity = (FragmentActivity) owner.client.activity;
            activity.getSupportFragmentManager().popBackStack();
        } else {
            owner.client.activity.finish();
        }
    }
}
