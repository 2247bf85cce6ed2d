/*
 * OK-button handler for the three-button dialog that closes it and, when an OK function is set,
 * runs that string as JavaScript in the web view.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ShowThreeButtonDialogTask owner;

    OkClickListener(ShowThreeButtonDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.overlay.dismiss();
        if (owner.info.getOk_func() != null) {
            owner.client.webView.loadUrl("javascript:" + owner.info.getOk_func());
        }
    }
}
