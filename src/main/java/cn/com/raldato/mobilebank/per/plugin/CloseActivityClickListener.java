/*
 * Title-bar handler for the registerBack() left-button function that finishes the hosting
 * activity.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final UpdateTitleBarTask owner;

    CloseActivityClickListener(UpdateTitleBarTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.activity.finish();
    }
}
