/*
 * Cancel-button handler for the shared three-button dialog that closes the dialog, then acts on
 * its configured cancel function by finishing the activity, popping a fragment, or running script.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.support.v4.app.FragmentActivity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShowThreeButtonDialogTask owner;

    CancelClickListener(ShowThreeButtonDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.overlay.dismiss();
        String func =  owner.info.getCancle_func();
        // A null cancel function only closes the dialog, and the two literal names are handled
        // natively and never reach the web view.
        if (func != null) {
            if ("finish()".equals(func)) {
                owner.client.activity.finish();
            } else if ("goBackMenu()".equals(func)) {
                FragmentActivity activity = (FragmentActivity) owner.client.activity;
                activity.getSupportFragmentManager().popBackStack();
            } else {
                owner.client.webView.loadUrl("javascript:" + func);
            }
        }
    }
}
