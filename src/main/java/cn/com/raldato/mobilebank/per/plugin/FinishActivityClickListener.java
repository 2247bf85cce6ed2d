/*
 * Title-bar handler for the gotoMenu() left-button function; it finishes the hosting activity
 * without touching the fragment back stack.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final UpdateTitleBarTask owner;

    FinishActivityClickListener(UpdateTitleBarTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.activity.finish();
    }
}
